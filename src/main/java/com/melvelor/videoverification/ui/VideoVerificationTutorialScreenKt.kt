/*
 * Builds the dark-themed video verification tutorial screen in Jetpack Compose.
 * tutorialScreenWithPlayer creates one TutorialVideoController per Tutorial and releases it when
 * that controller leaves composition. Its ready callback sets a flag that showVerificationTutorial
 * uses to fade in the start button. When expanded, the video fills the screen under a gradient,
 * close button, title, subtitle and start button. When minimized, these overlays are dropped and
 * the player shrinks to a bordered box at the bottom end, with sizes animated over 800 ms; a
 * non-null Tooltip fades in above it, and user actions leave only through onEvent.
 */
package com.melvelor.videoverification.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.CloseButton
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.components.VideoPlayer
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.videoverification.data.VideoVerificationResponse.Streaming.Tooltip
import com.melvelor.videoverification.data.VideoVerificationResponse.Tutorial
import app.compose.theme.AppTheme

/**
 * Draws a rounded speech bubble with the tooltip title and subtitle, plus a rotated square as its
 * arrow. The arrow's position is derived from the player width passed in, so the arrow points at
 * the centre of the player.
 */
@Composable
private fun renderTooltip(
    width: Dp,
    spaceHeight: Dp,
    tooltip: Tooltip,
) {
    MelvelorTheme {
        val colors = AppTheme.colors
        val typography = AppTheme.typography
        // Side length of the square that becomes the arrow once rotated.
        val spaceSize = 18.dp
        val tooltipBackground = colors.tooltipBackground

        // The outer box is padded by spaceHeight on both sides and then takes 70% of the remaining
        // width, which caps how wide the bubble can grow.
        Box(
            Modifier
                .padding(horizontal = spaceHeight)
                .fillMaxWidth(0.7f),
            contentAlignment = Alignment.TopStart) {
            // The minimum width is the player width plus spaceHeight, so the bubble is never
            // narrower than the player below it.
            Column(modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(color = tooltipBackground)
                .widthIn(min = width + spaceHeight)
                .align(Alignment.CenterEnd)
                .padding(16.dp)) {
                Text(
                    text = tooltip.title,
                    style = typography.tooltipTitle,
                )
                Text(
                    text = tooltip.subtitle,
                    modifier = Modifier.padding(top = 4.dp),
                    style = typography.tooltipText,
                )
            }
            // Draw the arrow
            Box(modifier = Modifier
                .size(spaceSize)
                .align(Alignment.BottomEnd)
                .offset(x = -(width / 2) + spaceSize / 2, y = spaceSize / 2)
                .rotate(45f)
                .clip(RoundedCornerShape(bottomEnd = 4.dp))
                .background(color = tooltipBackground))

        }
    }
}

/**
 * Wires a real video player into showVerificationTutorial and ties the player's lifetime to the
 * Tutorial being shown.
 */
@Composable
fun tutorialScreenWithPlayer(
    data: Tutorial,
    tooltip: Tooltip?,
    onEvent: (VideoVerificationEvent) -> Unit = {},
    minimized: Boolean = false,
) {
    // Keyed on data, so a new Tutorial resets readiness to false until its own video reports
    // ready.
    var playerReady by remember(data) { mutableStateOf(false) }
    val context = LocalContext.current
    // A new controller is built whenever data changes; its callback is the only place playerReady
    // becomes true.
    val videoController = remember(data) {
        TutorialVideoController(context, data.backgroundVideoUrl) {
            playerReady = true
        }
    }
    // Keyed on the controller, so when data changes the previous controller is released before the
    // new one is used, and the last one is released when the screen leaves composition.
    DisposableEffect(videoController) {
        onDispose { videoController.release() }
    }

    showVerificationTutorial(
        data = data,
        tooltip = tooltip,
        onEvent = onEvent,
        minimized = minimized,
        videoReady = playerReady,
        playerContent = {
            VideoPlayer(controller = videoController)
        })
}

/**
 * The defaults (video ready, placeholder content) let the layout be shown without a real player.
 * With minimized set, only the shrunken player and the optional tooltip are drawn.
 */
@Composable
fun showVerificationTutorial(
    data: Tutorial,
    tooltip: Tooltip?,
    onEvent: (VideoVerificationEvent) -> Unit = { },
    minimized: Boolean = false,
    videoReady: Boolean = true,
    playerContent: @Composable () -> Unit = { renderVideoPlaceholder() }
) {
    MelvelorTheme(
        darkTheme = true
    ) {
        // Shared inset used for the close button, the bottom text column, the minimized player's
        // padding and the tooltip's side padding.
        val windowPadding = dimensionResource(R.dimen.window_padding_24)

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Drawn first so that the gradient, close button and text drawn later in the same Box
            // sit on top of the video.
            renderTutorialVideo(
                minimized = minimized,
                tooltip = tooltip,
                windowPadding = windowPadding,
                playerContent = playerContent
            )

            // The overlays depend on the raw flag, so they vanish at once when minimizing while
            // the player is still animating its size.
            if (!minimized) {
                renderGradient()

                Box(modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .padding(windowPadding),
                    contentAlignment = Alignment.TopEnd) {
                    CloseButton(
                        onClick = {
                            onEvent(VideoVerificationEvent.CloseClicked)
                        })
                }

                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(windowPadding),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    val typography = AppTheme.typography
                    Text(
                        text = data.title,
                        modifier = Modifier.padding(horizontal = 4.dp),
                        textAlign = TextAlign.Center,
                        style = typography.headline,
                    )
                    Text(
                        text = data.subtitle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                        textAlign = TextAlign.Center,
                        style = typography.body.copy(
                            color = typography.body.color.copy(alpha = 0.8f)
                        ),
                    )

                    // The start button fades in once the video is ready
                    val buttonAlpha = animateFloatAsState(
                        if (videoReady) 1f else 0f,
                        tween(durationMillis = 1000),
                    )
                    // Arguments are passed by position: the modifier first, then the click
                    // handler, then the button label as content.
                    PrimaryButton(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp)
                            .alpha(buttonAlpha.value),
                        {
                            onEvent(VideoVerificationEvent.StartVerificationClicked)
                        }
                    ) {
                        Text(text = data.buttonStart)
                    }
                }
            }
        }
    }
}

/**
 * Lays the player out in the bottom end corner. It animates between full screen (no padding,
 * border or corner radius) and a 124 by 143 dp card with window padding, a 1 dp white border and
 * an 8 dp corner radius.
 */
@Composable
private fun renderTutorialVideo(
    minimized: Boolean,
    tooltip: Tooltip?,
    windowPadding: Dp,
    playerContent: @Composable () -> Unit
) {
    val minimizedPlayerHeight = 143.dp
    val minimizedPlayerWidth = 124.dp

    // BoxWithConstraints supplies maxWidth and maxHeight, which serve as the expanded player size.
    BoxWithConstraints(Modifier
        .fillMaxSize(), contentAlignment = Alignment.BottomEnd) {
        val padding =
            animateMinimize(minimized, windowPadding, 0.dp)
        val borderWidth = animateMinimize(minimized, 1.dp, 0.dp)
        val playerWidth =
            animateMinimize(minimized, minimizedPlayerWidth, maxWidth)
        val playerHeight =
            animateMinimize(minimized, minimizedPlayerHeight, maxHeight)

        val innerRadius = animateMinimize(minimized, 8.dp, 0.dp)

        Column(Modifier, horizontalAlignment = Alignment.End) {
            // Passes the animated width, so the tooltip arrow keeps tracking the player centre
            // while the size animates.
            animatedTooltipVisibility(tooltip) { tooltip ->
                renderTooltip(playerWidth.value, windowPadding, tooltip)
            }
            // The branch reads the raw minimized flag, so border, padding and clip are switched on
            // at once and their animated values then grow from 0 dp; on expanding, they are
            // dropped at the start of the animation.
            Box(
                modifier = Modifier
                    .then(
                        if (!minimized) {
                            // fullscreen version -> no border and padding
                            Modifier
                        } else {
                            // minimized version -> add border and padding
                            val playerShape = RoundedCornerShape(innerRadius.value)
                            Modifier
                                .padding(padding.value)
                                .border(
                                    width = borderWidth.value,
                                    color = Color.White,
                                    shape = playerShape
                                )
                                .clip(playerShape)
                        }
                    )
                    .width(playerWidth.value)
                    .height(playerHeight.value),
                contentAlignment = Alignment.TopStart,
                content = { playerContent() }
            )
        }
    }

}

/**
 * Returns a State<Dp> tweening to minimizedValue or expandedValue over 800 ms with
 * FastOutSlowInEasing. Callers read .value so each frame of the animation recomposes the layout.
 */
@Composable
private fun animateMinimize(
    minimized: Boolean,
    minimizedValue: Dp,
    expandedValue: Dp,
) = animateDpAsState(
    animationSpec = tween(
        durationMillis = 800,
        easing = FastOutSlowInEasing,
    ),
    targetValue = if (minimized) {
        minimizedValue
    } else {
        expandedValue
    },
)

/**
 * Fades the tooltip in when it becomes non-null and out when it becomes null.
 */
@Composable
private fun animatedTooltipVisibility(
    tooltip: Tooltip? = null,
    content: @Composable (Tooltip) -> Unit,
) {
    AnimatedVisibility(
        visible = tooltip != null,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Content takes a non-null Tooltip, so the nullable parameter is checked again here before
        // the call.
        if (tooltip != null) {
            content(tooltip)
        }
    }
}

/**
 * Darkens the bottom 307 dp of the screen, from transparent to 70% black, behind the title,
 * subtitle and start button.
 */
@Composable
private fun renderGradient() {
    val height = 307.dp
    val colors =
        listOf(
            Color.Transparent,
            Color.Black.copy(alpha = 0.7f)
        )
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier
                .height(height)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(Brush.verticalGradient(colors)),
        )
    }
}

/**
 * Default player content: a blue full-size box with centred white text.
 */
@Composable
private fun renderVideoPlaceholder() {
    Text(
        text = "Video player",
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Blue),
        color = Color.White,
        textAlign = TextAlign.Center,
    )
}
