/*
 * Renders the signup background in one of three modes: a plain theme color, a fixed tinted image,
 * or a wide tinted line image that slides left as the index grows. The slide offset comes from
 * computeOffset, which splits the image's overflow past the screen width into count - 1 equal
 * steps. A spring animation then eases between step positions.
 */
package app.signup.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.utils.toPixels

@Composable
fun SignupBackgroundComposable(withImage: Boolean, index: Int, count: Int) {
    if (!withImage) {
        PlainBackground()
    } else if (index < 0) {
        StaticImageBackground()
    } else {
        AnimatedImageBackground(index, count)
    }
}

@Composable
private fun PlainBackground() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
    )
}

@Composable
private fun StaticImageBackground() {
    val backgroundImage = painterResource(id = R.drawable.ic_jr3_start_screen_background)
    val backgroundColorFilter = ColorFilter.tint(AppTheme.colors.backgroundDecoration)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = backgroundImage,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .safeDrawingPadding()
                .padding(top = 48.dp),
            contentScale = ContentScale.FillWidth,
            colorFilter = backgroundColorFilter,
        )
    }
}

@Composable
private fun AnimatedImageBackground(index: Int, count: Int) {
    val backgroundImage = painterResource(id = R.drawable.ic_jr3_signup_background_lines)
    // This intrinsic width in pixels is compared with the measured max width to find how far the
    // image can slide.
    val backgroundImageWidth = backgroundImage.intrinsicSize.width

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
    ) {
        // The target is recomputed whenever index, count or width change. The low-stiffness,
        // underdamped spring makes the slide slow with a slight overshoot.
        val offset = animateFloatAsState(
            targetValue = computeOffset(backgroundImageWidth, maxWidth.toPixels(), index, count),
            animationSpec = spring(dampingRatio = 0.75f, stiffness = 50f),
            label = "Animated offset",
        )
        Image(
            painter = backgroundImage,
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth(align = Alignment.Start, unbounded = true)
                .graphicsLayer { translationX = offset.value },
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(AppTheme.colors.backgroundDecoration)
        )
    }
}

private fun computeOffset(
    backgroundImageWidth: Float,
    availableWidth: Float,
    index: Int,
    count: Int,
): Float {
    // The overflow is clamped to zero when the image is no wider than the screen, so the image
    // then stays put.
    val availableBackgroundSpace = (backgroundImageWidth - availableWidth).coerceAtLeast(0f)
    // The divisor is at least 1, so a count of 0 or 1 never divides by zero. For example, 1200px
    // of overflow with count 4 gives 400px per step.
    val offsetPerStep = availableBackgroundSpace / (count - 1).coerceAtLeast(1)
    // The result is negative so later steps shift the image left. In that example, index 3 gives
    // -1200, the full overflow.
    return -offsetPerStep * index
}
