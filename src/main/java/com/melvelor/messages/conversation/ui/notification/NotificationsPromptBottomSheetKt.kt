/*
 * Shows a bottom sheet prompting the user toward notification settings. The sheet holds an avatar,
 * a title containing the given name, a dimmed body text and a full-width button.
 * NotificationsPromptBottomSheet applies MelvelorTheme, PromptDialogContent places the content
 * inside bottomSheet, and PromptDialogLayout arranges the column. The goToNotifications callback
 * passes through each level unchanged to become the button's onClick.
 */
package com.melvelor.messages.conversation.ui.notification

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.bottomSheet
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.ImageAssets
import androidx.compose.ui.res.stringResource
import app.compose.theme.AppTheme

@Composable
fun NotificationsPromptBottomSheet(
    name: String,
    avatar: ImageAssets,
    goToNotifications: () -> Unit,
    dismiss: () -> Unit,
) {
    MelvelorTheme {
        PromptDialogContent(
            avatar = avatar,
            name = name,
            goToNotifications = goToNotifications
        )
    }
}

@Composable
private fun PromptDialogContent(
    avatar: ImageAssets,
    name: String,
    goToNotifications: () -> Unit,
) {
    bottomSheet {
        PromptDialogLayout(
            avatar = avatar,
            name = name,
            goToNotifications = goToNotifications
        )
    }
}

@Composable
private fun PromptDialogLayout(
    avatar: ImageAssets,
    name: String,
    goToNotifications: () -> Unit,
) {
    // Adds 24dp padding on every side and centres each child horizontally.
    Column(
        modifier = Modifier
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clipping comes before size, so the avatar is drawn as an 80dp circle. The third
        // positional argument also passes 80dp to imageAssetsComposable.
        imageAssetsComposable(
            assets = avatar,
            modifier = Modifier
                .clip(CircleShape)
                .size(80.dp),
            80.dp,
        )
        // The name fills the format argument of the title string resource.
        Text(
            text = stringResource(R.string.notifications_prompt_dialog_title, name),
            style = AppTheme.typography.title,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 16.dp),
        )
        // An alpha of 0.6 dims the body relative to the title, and the 24dp bottom padding
        // separates it from the button.
        Text(
            text = stringResource(R.string.notifications_prompt_dialog_body),
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(top = 12.dp, bottom = 24.dp)
                .alpha(.6f),
        )
        // The button stretches across the column's padded width.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = goToNotifications,
        ) {
            Text(text = stringResource(R.string.notifications_prompt_dialog_button))
        }
    }
}
