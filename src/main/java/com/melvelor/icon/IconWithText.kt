package com.melvelor.icon

import com.melvelor.data.BackendColor
import kotlinx.serialization.Serializable

/**
 * A label the backend sends with an optional icon and a colour for both (seen labels, plan names,
 * profile badges).
 */
@Serializable
data class IconWithText(
    val title: String?,
    val icon: MelvelorIcon? = null,
    val color: BackendColor? = null,
)
