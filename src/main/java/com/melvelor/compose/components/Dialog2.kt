/*
 * Draws a dialog's rounded surface card and can block back presses. The BackHandler is enabled
 * only while the dialog is not dismissable, and its empty body consumes the press, so the host
 * never sees it. When the dialog is dismissable the handler is disabled and back presses reach the
 * host.
 */
package com.melvelor.compose.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

/**
 * The card of a dialog whose window its host gives (a dialog fragment); while not [dismissable],
 * back presses are swallowed.
 */
@Composable
fun Dialog2(dismissable: Boolean = true, content: @Composable () -> Unit) {
    BackHandler(enabled = !dismissable) {}
    Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp)).background(AppTheme.colors.surface)) {
        content()
    }
}
