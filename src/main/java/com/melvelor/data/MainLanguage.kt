package com.melvelor.data

import kotlinx.serialization.Serializable

/** The language most of a community's members speak, and a line that says so. */
@Serializable
data class MainLanguage(val code: String? = null, val name: String? = null, val label: String? = null)
