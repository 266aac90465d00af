/*
 * Shows a full-screen preview of a photo below a toolbar that holds a left-chevron close button
 * and a continue button. It also lets a Fragment start PhotoConfirmationActivity and receive its
 * result. The composable keeps no state and only forwards toolbar clicks to its callbacks. On the
 * launcher path, a non-null result Uri goes to onConfirmed and a null result goes to onCancelled.
 */
package com.melvelor.photopicker

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.melvelor.R
import com.melvelor.compose.components.ActionButton
import com.melvelor.compose.components.CloseButton
import app.compose.theme.AppTheme

/**
 * Closing or moving on is left to the caller, since the only reaction to a click is calling
 * onConfirmed or onCancelled.
 */
@Composable
fun PhotoConfirmationComposable(
    imagePainter: Painter,
    onConfirmed: () -> Unit,
    onCancelled: () -> Unit
) {
    val colors = AppTheme.colors
    // The toolbar picks its background from a different token in each theme, backgroundSecondary
    // in dark mode and backgroundMain in light mode.
    val backgroundColor = if (colors.isDarkMode) {
        colors.backgroundGrey
    } else {
        colors.backgroundSecondary
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        Toolbar(
            onConfirmed = onConfirmed,
            onCancelled = onCancelled
        )

        // weight(1f) gives the image all the height left below the toolbar, and the null
        // contentDescription makes accessibility services skip it.
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
    }
}

@Composable
private fun Toolbar(
    onConfirmed: () -> Unit,
    onCancelled: () -> Unit
) {
    val colors = AppTheme.colors
    val backgroundColor = if (colors.isDarkMode) {
        colors.backgroundSecondary
    } else {
        colors.backgroundMain
    }

    Column(
        modifier = Modifier
            .background(backgroundColor)
            .statusBarsPadding()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
                .padding(start = 16.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            CloseButton(
                tint = AppTheme.colors.titlePrimary,
                backgroundColor = Color.Transparent,
                icon = R.drawable.ic_jr3_chevron_left,
                onClick = onCancelled
            )
            // This weighted spacer pushes the continue button to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            ActionButton(onClick = onConfirmed) {
                Text(text = stringResource(id = R.string.gallery_photopicker_continue))
            }
        }
        Divider(thickness = 0.5.dp, color = AppTheme.colors.content.secondary.copy(alpha = 0.20f))
    }
}


/**
 * Call this before the fragment is created, for example as a property initializer, because
 * registerForActivityResult throws when called later. Start the flow by calling launch(Unit) on
 * the returned launcher.
 */
fun Fragment.registerPhotoConfirmation(
    onConfirmed: (Uri) -> Unit = { },
    onCancelled: () -> Unit = { }
): ActivityResultLauncher<Unit> =
    registerForActivityResult(PhotoConfirmationActivity.Contract()) { uri ->
        dispatchResult(
            onCancelled = onCancelled,
            onConfirmed = onConfirmed,
            uri = uri
        )
    }

private fun dispatchResult(
    onCancelled: () -> Unit,
    onConfirmed: (Uri) -> Unit,
    uri: Uri?
) {
    // onConfirmed returns Unit, which is never null, so the elvis branch runs only when uri is
    // null, and any null result counts as a cancellation.
    uri?.let { onConfirmed(uri) } ?: onCancelled()
}
