/*
 * Sets the status bar icons' appearance from a composable. After each composition it finds the
 * hosting activity's window and marks the bar light or dark through WindowCompat's insets
 * controller.
 */
package com.melvelor.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import com.melvelor.findActivity
import com.melvelor.util.EdgeToEdgeStatusBarIconsColor

/**
 * Gives the status bar's icons [color] on each composition, so they stay readable over what the
 * screen draws behind the bar.
 */
@Composable
fun SetStatusBarIconsColor(color: EdgeToEdgeStatusBarIconsColor) {
    val view = LocalView.current
    // SideEffect runs after every successful composition, so the most recent call's colour is the
    // one applied.
    SideEffect {
        // With no activity reachable from the view's context, nothing is changed.
        val window = view.context.findActivity()?.window ?: return@SideEffect
        // A "light" status bar has dark icons.
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars =
            color == EdgeToEdgeStatusBarIconsColor.DARK
    }
}

