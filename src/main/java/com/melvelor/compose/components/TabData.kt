package com.melvelor.compose.components

/**
 * Only id and text are required; the other fields default to empty.
 */
data class TabData(
    val id: String,
    val text: String,
    val badgeText: String? = null,
    // Arbitrary caller-defined data attached to the tab.
    val metadata: Any? = null,
    val subTabs: List<Any> = emptyList(),
)
