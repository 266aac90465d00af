package com.melvelor.videoverification.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.OutlinedButton
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.components.VerificationBadge
import com.melvelor.compose.components.bottomSheet
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.videoverification.data.VideoVerificationResponse
import resources.dimenResource
import app.compose.theme.AppTheme

@Composable
fun VideoVerificationDetailsBottomSheetComposable(
    data: VideoVerificationResponse.Intro.MoreInfo,
    onEvent: (VideoVerificationEvent) -> Unit = {},
    onClose: () -> Unit = {},
) {
    MelvelorTheme {
        bottomSheet {
            Column(
                modifier = Modifier.padding(dimenResource(R.dimen.window_padding_24)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title, subtitle and start button each sit 24dp below the item above.
                VerificationBadge(48.dp)
                Text(
                    text = data.title,
                    modifier = Modifier.padding(top = 24.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
                )
                // Keeps the body text color at 80% alpha, so the subtitle reads dimmer than the
                // title.
                Text(
                    text = data.subtitle,
                    modifier = Modifier.padding(top = 24.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body.copy(color = AppTheme.typography.body.color.copy(alpha = 0.8f))
                )
                // Reports StartTutorialClicked before calling onClose, so the event goes out even
                // if closing removes this sheet. Both callbacks default to no-ops.
                PrimaryButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    onClick = {
                        onEvent(VideoVerificationEvent.StartTutorialClicked)
                        onClose()
                    }
                ) {
                    Text(text = data.buttonStart)
                }
                // Closing runs only onClose, so this dismissal is never reported through onEvent.
                OutlinedButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    onClick = { onClose() }
                ) {
                    Text(text = data.buttonClose)
                }
            }
        }
    }
}
