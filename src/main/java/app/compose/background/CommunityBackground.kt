/*
 * Draws a background image cropped to full width, with a vertical gradient overlay laid exactly
 * over the same box. The flag picks which of two colour-stop lists the overlay uses. Both lists
 * fade from the theme's gradient start colour at 40% alpha down to the opaque theme background, so
 * the image's bottom blends into the page.
 */
package app.compose.background

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

import app.compose.theme.AppTheme
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.data.ImageAssets

@Composable
fun CommunityBackground(
    background: ImageAssets,
    isPolaCommunityGroup: Boolean,
    modifier: Modifier = Modifier,
) {
    // Both stop lists are built on every composition, and only one of them is drawn.
    val groupGradient = groupCommunityGradient(
        fromColor = AppTheme.colors.gradient.start,
        toColor = AppTheme.colors.background
    )
    val polaGradient = polaCommunityGradient(
        fromColor = AppTheme.colors.gradient.start,
        toColor = AppTheme.colors.background
    )
    val backgroundGradient = if (isPolaCommunityGroup) polaGradient else groupGradient

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Painting the theme background behind the image means any transparent parts of the image
        // show the page colour, not what lies beneath.
        imageAssetsComposable(
            assets = background,
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        // matchParentSize gives the overlay the Box's measured size without changing it, so the
        // image alone sets the height and the gradient covers exactly that area.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(brush = Brush.verticalGradient(colorStops = backgroundGradient.toTypedArray()))
        )
    }
}

private fun groupCommunityGradient(fromColor: Color, toColor: Color) = listOf(
    0.0f to fromColor.copy(alpha = 0.4f),
    1.0f to toColor.copy(alpha = 1f)
)

/**
 * This variant holds the background colour at 0.8 alpha from 80% of the height, and becomes opaque
 * only in the last 20%.
 */
private fun polaCommunityGradient(fromColor: Color, toColor: Color) = listOf(
    0.0f to fromColor.copy(alpha = 0.4f),
    0.80f to toColor.copy(alpha = 0.8f),
    1.0f to toColor.copy(alpha = 1f)
)
