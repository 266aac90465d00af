/*
 * Pairs an icon set entry with a flag that chooses its drawable, plus optional backend colours.
 */
package com.melvelor.icon

import androidx.annotation.DrawableRes
import com.melvelor.data.BackendColor
import kotlinx.serialization.Serializable

/**
 * One of the app's icons in its filled or outlined variant, as the backend names it, with the
 * colours it may send for the glyph and its background.
 */
@Serializable
data class MelvelorIcon(
    val key: MelvelorIcons,
    val outlined: Boolean = false,
    val iconColor: BackendColor? = null,
    val background: BackendColor? = null,
) {
    /**
     * For example, MelvelorIcon(MelvelorIcons.heart, outlined = true) gives
     * ic_icon_heart_outlined.
     */
    @get:DrawableRes
    val resourceId: Int
        get() = if (outlined) key.outlinedRes else key.filledRes
}
