/*
 * Renders the body of an in-app notification snackbar from a NotificationSnackbarModel inside
 * MelvelorTheme. The layout is an optional 40dp thumbnail followed by a column that stacks a
 * title, a message and a progress bar. Each part appears only when the model supplies it, so an
 * empty model yields an empty row. The bar switches between determinate and indeterminate modes
 * based on the progress value, and it takes its color from the model or from the theme's primary
 * color.
 */
package com.melvelor.pushmessages.inapp

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.gapSize
import com.melvelor.compose.utils.withAlpha
import app.compose.theme.AppTheme

@Composable
fun NotificationSnackbarContentsComposable(
    notificationSnackbarModel: NotificationSnackbarModel,
) {
    MelvelorTheme {
        val model = notificationSnackbarModel
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When the model has no image source, the thumbnail emits nothing, so the column
            // starts at the row's left edge.
            NotificationSnackbarThumbnail(model)
            // A weight of 1F gives the text column all the width left after the thumbnail and the
            // 8dp end padding.
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Null, empty and whitespace-only titles are skipped, so they reserve no blank
                // line.
                if (!model.title.isNullOrBlank()) {
                    NotificationSnackbarTitle(model.title)
                }
                if (!model.message.isNullOrBlank()) {
                    NotificationSnackbarMessage(model.message)
                }
                // showProgress alone decides whether the bar appears; progress only selects its
                // mode.
                if (model.showProgress) {
                    NotificationSnackbarProgressBar(model.progress, model.color)
                }
            }
        }
    }
}

@Composable
private fun NotificationSnackbarMessage(message: String) {
    Text(
        text = message,
        style = AppTheme.typography.body.withAlpha(0.6F),
        modifier = Modifier.padding(top = 2.dp),
    )
}

@Composable
private fun NotificationSnackbarProgressBar(progress: Float, progressColor: Int?) {
    // progressColor is read as a packed ARGB int, and null falls back to the theme's primary
    // color.
    val color = progressColor?.let { Color(it) } ?: AppTheme.colors.primary
    // The track uses the same color at 24% alpha, so a custom color tints the track as well.
    val backgroundColor = color.copy(alpha = 0.24F)
    // A positive progress, for example 0.4F filling 40% of the width, draws a determinate bar with
    // no stop indicator; zero or a negative value draws the indeterminate animation instead.
    if (progress > 0) {
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            color = color,
            trackColor = backgroundColor,
            gapSize = ProgressIndicatorDefaults.gapSize,
            drawStopIndicator = {},
        )
    } else {
        LinearProgressIndicator(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            color = color,
            trackColor = backgroundColor,
            gapSize = ProgressIndicatorDefaults.gapSize,
        )
    }
}

@Composable
private fun NotificationSnackbarThumbnail(model: NotificationSnackbarModel) {
    // The first present source wins, checked in this order: imageUrl, then iconUrl, then iconRes.
    val image = when {
        model.hasImageUrl -> rememberAsyncImagePainter(model.imageUrl)
        model.hasIconUrl -> rememberAsyncImagePainter(model.iconUrl)
        model.hasIconRes -> painterResource(id = model.iconRes)
        else -> null
    }
    // Only a resource icon is tinted with the model's color.
    val color = if (model.hasIconRes) {
        model.color?.let { Color(it) }
    } else {
        null
    }

    if (image != null) {
        Image(
            modifier = Modifier
                .padding(end = 12.dp)
                .size(40.dp)
                .run {
                    // Images loaded from URLs are cropped to a circle, while resource icons keep
                    // their own shape.
                    if (model.hasImageUrl || model.hasIconUrl)
                        clip(CircleShape)
                    else
                        this
                },
            painter = image,
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            colorFilter = color?.let { ColorFilter.tint(color) },
        )
    }
}

@Composable
private fun NotificationSnackbarTitle(title: String) {
    Text(
        text = title,
        style = AppTheme.typography.title,
    )
}
