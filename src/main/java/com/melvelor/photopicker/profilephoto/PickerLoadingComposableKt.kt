/*
 * Shows a modal dialog with a loading spinner, reached through the public pickerLoading. The
 * content is nested inside the app theme, a platform dialog, the app's own Dialog frame and then a
 * top-aligned column. The spinner is always shown, while the uploading text above it appears only
 * when loading is true.
 */
package com.melvelor.photopicker.profilephoto

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog as AndroidDialog
import com.melvelor.R
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.components.Dialog
import com.melvelor.compose.theme.MelvelorTheme
import resources.stringResource
import app.compose.theme.AppTheme

@Composable
private fun PickerLoadingComposable(
    loading: Boolean,
    goBack: () -> Unit,
) {
    MelvelorTheme {
        pickerLoadingDialog(goBack, loading)
    }
}

@Composable
private fun pickerLoadingDialog(
    goBack: () -> Unit,
    loading: Boolean,
) {
    // A back press or outside tap fires onDismissRequest, which only calls goBack. The dialog
    // stays on screen until the caller stops composing it.
    AndroidDialog(
        onDismissRequest = { goBack() },
    ) {
        pickerLoadingDialogContent(loading)
    }
}

@Composable
private fun pickerLoadingDialogContent(loading: Boolean) {
    Dialog {
        pickerLoadingColumnContent(loading)
    }
}

@Composable
private fun pickerLoadingColumnContent(loading: Boolean) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (loading) {
            // align(CenterHorizontally) centres this text on its own, overriding the column's
            // Start alignment, while the spinner stays at the start.
            Text(
                text = stringResource(R.string.register_stepUpload_uploadingPic),
                modifier = Modifier.padding(16.dp).align(Alignment.CenterHorizontally),
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center,
            )
        }

        CircularLoadingIndicator()
    }
}

@Composable
fun pickerLoading(loading: Boolean, goBack: () -> Unit) {
    PickerLoadingComposable(loading, goBack)
}
