/*
 * Debug overlay settings for zapping. Both flags default to off, and the three colors, parsed from
 * hex strings, tint the left, right and bottom clickable areas.
 */
package zapping

import androidx.compose.ui.graphics.Color
import com.melvelor.compose.utils.toColor

data class ZappingOverlayConfig(
    val showClickableAreas: Boolean = false,
    val showZappingStackDebugInfo: Boolean = false,
    val clickableAreaLeftColor: Color = "#9690f595".toColor(),
    val clickableAreaRightColor: Color = "#96e7ed74".toColor(),
    val clickableAreaBottomColor: Color = "#96a1b2f0".toColor()
)
