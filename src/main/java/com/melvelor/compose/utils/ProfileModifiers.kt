/*
 * Gathers small modifiers and helpers: plain and conditional clickables, aspect-ratio wrappers, a
 * scroll state reset by key, a crossfading state holder and a dashed circle border.
 */
package com.melvelor.compose.utils

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/** Clickable only while [condition] holds; otherwise the modifier is unchanged. */
fun Modifier.clickableWhen(condition: Boolean = true, onClick: () -> Unit): Modifier =
    if (condition) clickable(onClick = onClick) else this

/**
 * A plain clickable with the theme's ripple, the same as clickableArea and withClickListener.
 */
fun Modifier.clickableItem(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

fun Modifier.withClickListener(onClickListener: () -> Unit): Modifier = clickable(onClick = onClickListener)

/**
 * Width divided by height; for example, 1.5 gives a 3:2 box.
 */
fun Modifier.keepAspectRatio(ratio: Float): Modifier = aspectRatio(ratio)

/** A null ratio leaves the size to the content. */
fun Modifier.optionalAspectRatio(ratio: Float?): Modifier = if (ratio != null) aspectRatio(ratio) else this

/** A scroll state that starts over at the top when [key] changes. */
@Composable
fun rememberKeyedScrollState(key: Any?): ScrollState = rememberSaveable(key, saver = ScrollState.Saver) { ScrollState(0) }

/** Crossfades between the values this state takes, handing each to [content]. */
@Composable
fun <T> T.AnimatedState(content: @Composable (T) -> Unit) {
    // Crossfade keys on the value itself, so any unequal new value fades. The AnimatedState
    // overloads elsewhere animate only on a change of class.
    Crossfade(targetState = this, label = "AnimatedState") { content(it) }
}

/** A circle outline of dashes [dash] long, [width] thick. */
fun Modifier.dashedBorder(width: Dp, dash: Dp, color: Color): Modifier = drawBehind {
    // The radius is shrunk by half the stroke so the stroke's outer edge meets the smaller side.
    // In a 48 by 48 px box with a 4 px stroke, radius 22 puts the outer edge at 24. Dashes and
    // gaps are both dash long.
    val stroke = width.toPx()
    drawCircle(
        color = color,
        radius = (size.minDimension - stroke) / 2,
        style = Stroke(stroke, pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash.toPx(), dash.toPx()))),
    )
}
