/*
 * Renders the success or failure outcome of a video verification as a centered card over a dimmed
 * full-screen backdrop. Both public screens hand their content to resultDialog, which supplies the
 * theme, the half-transparent black scrim, the dialog and a centered padded Column. The content
 * builders are ColumnScope extensions so that they emit straight into that column. User actions
 * leave only through the onEvent callback as VideoVerificationEvent values, and no state is held
 * here. The failure layout is assembled from the response, with one row per hint and a button only
 * for each label that is present.
 */
package com.melvelor.videoverification.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.AssetImage
import com.melvelor.compose.components.Dialog
import com.melvelor.compose.components.OutlinedButton
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.components.SecondaryButton
import com.melvelor.compose.components.VerificationBadge
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.ImageAssets
import com.melvelor.videoverification.data.VideoVerificationResponse
import app.compose.theme.AppTheme
import resources.dimenResource

/**
 * Success result screen showing the [VideoVerificationResponse.Results.SuccessData].
 */
@Composable
fun VideoVerificationSuccessScreen(
    data: VideoVerificationResponse.Results.SuccessData,
    onEvent: (VideoVerificationEvent) -> Unit = {},
) {
    // The lambda runs with the dialog's ColumnScope as receiver, which is what lets the extension
    // successScreenContent be called here and stack its children centered.
    resultDialog {
        successScreenContent(data, onEvent)
    }
}

@Composable
private fun ColumnScope.successScreenContent(
    data: VideoVerificationResponse.Results.SuccessData,
    onEvent: (VideoVerificationEvent) -> Unit,
) {
    // The icon box adds the 4dp stroke on each side, so a 112dp photo yields a 120dp square.
    successIcon(data.photo, size = 112.dp)
    Text(
        text = data.title,
        style = AppTheme.typography.headline(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        textAlign = TextAlign.Center,
    )
    // The subtitle keeps the body style's color but at 80% alpha, so it follows the theme while
    // reading dimmer than the title.
    Text(
        text = data.subtitle,
        style = AppTheme.typography.body().copy(color = AppTheme.typography.body().color.copy(alpha = 0.8f)),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        textAlign = TextAlign.Center,
    )
    // Closing is the only action on success, so the single button emits CloseClicked.
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        onClick = { onEvent(VideoVerificationEvent.CloseClicked) },
    ) {
        Text(text = data.button)
    }
}

/**
 * Failure result screen showing the [VideoVerificationResponse.Results.FailureData].
 */
@Composable
fun VideoVerificationFailureScreen(
    data: VideoVerificationResponse.Results.FailureData,
    onEvent: (VideoVerificationEvent) -> Unit = {},
) {
    resultDialog {
        failureScreenContent(data, onEvent)
    }
}

@Composable
private fun ColumnScope.failureScreenContent(
    data: VideoVerificationResponse.Results.FailureData,
    onEvent: (VideoVerificationEvent) -> Unit,
) {
    // Nothing sits above the failure title, so unlike the success title it has no top padding.
    Text(
        text = data.title,
        style = AppTheme.typography.title(),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
    )
    // Bottom padding is 8dp only when hints follow, and each hint row adds its own 16dp on top,
    // giving a 24dp gap before the first hint. With no hints it is 0dp, so the first button's 24dp
    // top padding alone sets the gap.
    Text(
        text = data.subtitle,
        style = AppTheme.typography.body(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = if (data.hints.isEmpty()) 0.dp else 8.dp),
        textAlign = TextAlign.Center,
    )
    // Hints render in list order, and an empty list emits no rows.
    data.hints.forEach { hint ->
        failureHint(hint)
    }
    // Each button appears only when its label is non-null and non-blank. The isNullOrBlank
    // contract also lets the label pass to Text as a non-null String. Confirm emits
    // StartVerificationClicked, review emits RequestManualReviewClicked and cancel emits
    // CloseClicked.
    if (!data.buttonConfirm.isNullOrBlank()) {
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            onClick = { onEvent(VideoVerificationEvent.StartVerificationClicked) },
        ) {
            Text(text = data.buttonConfirm)
        }
    }
    if (!data.buttonReview.isNullOrBlank()) {
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            onClick = { onEvent(VideoVerificationEvent.RequestManualReviewClicked) },
        ) {
            Text(text = data.buttonReview)
        }
    }
    if (!data.buttonCancel.isNullOrBlank()) {
        OutlinedButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            onClick = { onEvent(VideoVerificationEvent.CloseClicked) },
        ) {
            Text(text = data.buttonCancel)
        }
    }
}

/**
 * The row fills the width with Start arrangement, so hint text stays left-aligned even though the
 * enclosing column centers its children.
 */
@Composable
private fun failureHint(hint: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon is decorative, so contentDescription is null. The clip comes before the
        // background so that the highlight fill is drawn as a circle.
        Icon(
            painter = painterResource(R.drawable.ic_jr3_confirm),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 12.dp)
                .size(24.dp)
                .clip(CircleShape)
                .background(AppTheme.colors.fills().highlight()),
            tint = AppTheme.colors.accent(),
        )
        Text(
            text = hint,
            style = AppTheme.typography.body(),
        )
    }
}

/**
 * The scrim Box fills the whole screen and centers the dialog, and the dialog's inner padding
 * comes from a dimension resource.
 */
@Composable
private fun resultDialog(content: @Composable ColumnScope.() -> Unit) {
    MelvelorTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f)),
            contentAlignment = Alignment.Center
        ) {
            Dialog {
                Column(
                    modifier = Modifier.padding(dimenResource(R.dimen.window_padding_24)),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    content()
                }
            }
        }
    }
}

@Composable
private fun successIcon(photo: ImageAssets, size: Dp) {
    val stroke = 4.dp
    Box(
        modifier = Modifier
            .size(size + stroke * 2)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The photo fills the outer box minus the stroke padding and is then clipped round,
        // leaving a 4dp margin around it inside the box.
        AssetImage(
            photo,
            Modifier
                .fillMaxSize()
                .padding(stroke)
                .clip(CircleShape),
            size,
        )
        // Badge overlaid on the bottom end corner of the photo
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomEnd,
        ) {
            // The badge's BottomEnd placement is measured against the full outer box, stroke
            // margin included, so it overlaps the edge of the photo's corner.
            VerificationBadge(40.dp, 4.dp)
        }
    }
}
