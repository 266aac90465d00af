/*
 * Small composables for content driven by state and for text measurement. The two AnimatedState
 * overloads animate only when the state's class changes, and textLinesCount measures a string at a
 * width given in dp.
 */
package com.melvelor.compose.utils

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Shows [content] for the state, animating when the state turns into another kind (loading to
 * loaded); a new state of the same kind just recomposes.
 */
@Composable
fun <T> AnimatedState(targetState: T, content: @Composable (T) -> Unit) {
    // The key is the state's class, and null gets the key null. So Loading to Loaded, or null to a
    // value, animates, while Loaded(a) to Loaded(b) keeps the same key.
    AnimatedContent(targetState = targetState, contentKey = { it?.let { state -> state::class } }, label = "AnimatedState") { content(it) }
}

/** Shows [content] for [state], animating with [transitionSpec] when the state's kind changes. */
@Composable
fun <S : Any> AnimatedState(
    state: S,
    transitionSpec: AnimatedContentTransitionScope<S>.() -> ContentTransform,
    content: @Composable (S) -> Unit,
) = AnimatedContent(state, transitionSpec = transitionSpec, contentKey = { it::class }, label = "state") { content(it) }

/** How this text lays out in [style] within [maxWidth]: its line count among the rest. */
@Composable
fun String.textLinesCount(style: TextStyle, maxWidth: Dp): TextLayoutResult {
    // Rounds to whole pixels; for example, 100 dp at density 2.5 gives 250 px.
    val width = with(LocalDensity.current) { maxWidth.roundToPx() }
    // Only the width is bounded, so the result's lineCount and height show how the text wraps.
    return rememberTextMeasurer().measure(this, style, constraints = Constraints(maxWidth = width))
}
