package com.melvelor.compose.utils

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable

/**
 * Shows [content] for the state, animating when the state turns into another kind (loading to
 * loaded); a new state of the same kind just recomposes.
 */
@Composable
fun <T> AnimatedState(targetState: T, content: @Composable (T) -> Unit) {
    AnimatedContent(targetState = targetState, contentKey = { it?.let { state -> state::class } }, label = "AnimatedState") { content(it) }
}
