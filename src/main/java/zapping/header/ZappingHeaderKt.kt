/*
 * Renders a header bar with three overlapping pieces stacked in one Box and placed by alignment: a
 * centered logo that crossfades to a looping Lottie rocket while boosting, a filters button at the
 * start with an optional indicator dot, and a boost badge at the end. The caller owns all state;
 * the visibility flags and timer text come in as parameters and taps go back out through the two
 * callbacks. A null timer text becomes an empty string, which hides the timer digits in the badge.
 */
package zapping.header

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melvelor.App
import com.melvelor.R
import com.melvelor.resolveAttributeResourceId
import com.melvelor.compose.components.Icon
import com.melvelor.compose.utils.alignContent
import app.compose.theme.AppTheme
import app.colors.ColorPalette

/**
 * Public wrapper that forwards to the private drawing function, so the rocket can be reused
 * outside the header.
 */
@Composable
fun animatedRocket(modifier: Modifier = Modifier) {
    drawAnimatedRocket(modifier)
}

@Composable
fun logo() {
    drawLogo()
}

@Composable
fun drawZappingHeader(
    showIndicator: Boolean,
    isBoosting: Boolean,
    boostTimerText: String?,
    onFiltersClicked: () -> Unit,
    onBoostClicked: () -> Unit
) {
    // The Box sizes to its largest child, so the 32dp minimum holds while the 18dp logo shows, and
    // the bar grows to fit the 54dp rocket while boosting.
    Box(
        Modifier
            .fillMaxWidth()
            .alignContent()
            .heightIn(min = 32.dp)
            .background(AppTheme.colors.background)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The key is inverted: true shows the logo and false shows the rocket. During the fade
        // both are composed at once, so the bar takes the rocket's height for the length of the
        // transition.
        Crossfade(!isBoosting) {
            if (it) logo() else animatedRocket(
                Modifier
                    .height(54.dp)
            )
        }

        Row(
            Modifier
                .padding(vertical = 12.dp)
                .align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 32dp box matches the icon, so the TopEnd-aligned dot lands on the icon's
            // top-right corner. Clipping before clickable keeps the touch ripple circular.
            Box(Modifier.size(32.dp), contentAlignment = Alignment.TopStart) {
                Icon(
                    drawableRes = R.drawable.ic_jr3_filters_empty,
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onFiltersClicked),
                    tint = AppTheme.colors.iconTint
                )

                if (showIndicator) {
                    drawIndicatorDot(Modifier.align(Alignment.TopEnd))
                }
            }

            Spacer(Modifier.size(8.dp))
        }

        // An empty string here makes AnimatedVisibility hide the timer, so a null timer shows only
        // the rocket icon.
        drawBoostBadge(
            boostTimerText ?: "",
            isBoosting,
            onBoostClicked,
            modifier = Modifier.align(Alignment.CenterEnd)
        )
    }
}

@Composable
private fun drawAnimatedRocket(modifier: Modifier = Modifier) {
    // The composition loads asynchronously and stays null until it is ready, so the animation
    // draws nothing for the first frames.
    val rocketComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.rocket))
    val rocketState = animateLottieCompositionAsState(
        rocketComposition,
        iterations = LottieConstants.IterateForever
    )
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Previews show a fixed frame instead of the running animation
        val isInPreviewMode = LocalInspectionMode.current
        LottieAnimation(
            rocketComposition,
            progress = if (isInPreviewMode) 0.25f else rocketState.value
        )
    }
}

@Composable
private fun drawBoostBadge(
    text: String,
    isBoosting: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The same 200ms duration and 100ms delay are repeated in the Crossfade below, so the
    // background colour and the icon swap start and finish together.
    val animationSpec = tween<Color>(durationMillis = 200, delayMillis = 100, FastOutSlowInEasing)

    // Targets the accent colour while boosting and a palette colour otherwise, then animates
    // between them whenever isBoosting flips.
    val color by animateColorAsState(
        if (isBoosting) AppTheme.colors.accent else Color(ColorPalette.INSTANCE.color91.toULong()),
        animationSpec
    )
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(28.dp))
            .background(color)
            .clickable(enabled = isBoosting, onClick = onClick)
            .alignContent(Alignment.CenterEnd)
            .padding(start = 16.dp, end = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The timer expands in when text becomes non-empty and collapses when it is cleared.
        AnimatedVisibility(text.isNotEmpty()) {
            drawBoostTimer(text)
            Spacer(Modifier.width(4.dp))
        }
        Crossfade(isBoosting, animationSpec = tween(durationMillis = 200, delayMillis = 100, FastOutSlowInEasing)) {
            Icon(
                drawableRes = if (it) R.drawable.rocket else R.drawable.rocket_slash,
                contentDescription = null,
                tint = if (it) AppTheme.colors.button.content else Color.White
            )
        }
    }
}

@Composable
private fun drawBoostTimer(text: String, modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each character gets a fixed width so the timer does not jump while counting
        text.asSequence().forEach {
            // Colons are narrower than digits. For example, "12:05" takes four 14dp cells plus one
            // 6dp cell, 62dp in total, and that width stays the same every second.
            val width = if (it == ':') 6.dp else 14.dp
            Text(
                it.toString(),
                modifier.width(width),
                color = AppTheme.colors.button.content,
                style = AppTheme.typography.counter,
                textAlign = TextAlign.Center
            )
        }
    }
}


@Composable
private fun drawIndicatorDot(modifier: Modifier = Modifier) {
    // The 1dp border in the bar's background colour separates the dot from the filters icon
    // underneath it.
    Box(
        modifier
            .padding(4.dp)
            .size(8.dp)
            .background(AppTheme.colors.indicator, CircleShape)
            .border(1.dp, AppTheme.colors.background, CircleShape)
    )
}

@Composable
private fun drawLogo() {
    val context = LocalContext.current
    // Keyed on context, so the theme attribute is resolved once per context and not on every
    // recomposition.
    val logoRes = remember(context) {
        context.resolveAttributeResourceId(R.attr.zappingLogoCompact)
    }
    Image(
        painter = painterResource(
            logoRes
        ), contentDescription = null,
        modifier = Modifier.height(18.dp),
        colorFilter = when {
            App.isMelvelor -> null
            App.isHuaweiMelvelor -> null
            App.isCasual -> null
            else -> ColorFilter.tint(
                AppTheme.colors.iconTint
            )
        }
    )
}
