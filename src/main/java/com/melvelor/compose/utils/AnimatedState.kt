package com.melvelor.compose.utils

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable

/** Fades from the content of one state to that of the next; [content] gets the state it draws. */
@Composable
fun <T> AnimatedState(state: T, content: @Composable (T) -> Unit) {
    Crossfade(targetState = state, label = "AnimatedState") { content(it) }
}
