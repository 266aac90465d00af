/*
 * Builds a centred, bordered card and shows it as a modal window. ModalDialog opens a platform
 * dialog with the default width turned off and puts the card inside it. Dialog lays out the card
 * by itself. When isFullScreen is true, the outer box keeps clear of system bars and cutouts.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.compose.theme.AppTheme

@Composable
fun Dialog(
    isFullScreen: Boolean = true,
    content: @Composable () -> Unit
) {
    // Uses the plain Modifier when not full screen, so the then() below adds nothing.
    val ext = if (isFullScreen) Modifier.safeDrawingPadding() else Modifier

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(ext),
        contentAlignment = Alignment.Center,
    ) {
        // The card fills narrow screens but stops at 600 dp, with 24 dp of padding around it.
        // Unbounded height lets tall content measure past the box's height limit.
        ModalBase(
            modifier = Modifier
                .wrapContentHeight(unbounded = true)
                .widthIn(max = 600.dp)
                .fillMaxWidth()
                .padding(24.dp),
            shape = RoundedCornerShape(24.dp),
            border = BorderStroke(1.dp, AppTheme.colors.border),
            content = content
        )
    }
}

@Composable
fun ModalDialog(
    isFullScreen: Boolean = true,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
        content = {
            Dialog(
                isFullScreen = isFullScreen,
                content = content
            )
        }
    )
}
