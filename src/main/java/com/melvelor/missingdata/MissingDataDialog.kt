/*
 * Lays out the body of a missing-data prompt as one centred column inside MelvelorTheme and
 * Dialog2, which receives the dismissable flag. Caller-supplied strings drive the layout: a null
 * or empty string hides its element. isLoading swaps the whole lower section, including both
 * buttons, for a spinner.
 */
package com.melvelor.missingdata

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.Dialog2
import com.melvelor.compose.components.OutlinedButton
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.withAlpha

/**
 * Only isLoading and content have defaults; no enabled argument is passed for the secondary
 * button.
 */
@Composable
internal fun MissingDataDialog(
    icon: @Composable () -> Unit,
    title: String?,
    subtitle: String?,
    primaryButton: String?,
    secondaryButton: String?,
    primaryEnabled: Boolean,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    dismissable: Boolean,
    isLoading: Boolean = false,
    content: @Composable (() -> Unit)? = null
) {
    MelvelorTheme {
        Dialog2(dismissable) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon is drawn first with no padding of its own, so the title's 16.dp top
                // padding is measured from it.
                icon()

                // isNullOrEmpty also smart-casts title to String for Text, and an empty title is
                // skipped rather than drawn as a blank padded line.
                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(top = 16.dp),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.title,
                    )
                }

                if (!subtitle.isNullOrEmpty()) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(top = 12.dp),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.body.withAlpha(0.6f)
                    )
                }

                // While loading, neither content nor any button is composed, so onPrimary and
                // onSecondary cannot fire until isLoading is false.
                if (isLoading) {
                    Spacer(Modifier.size(24.dp))
                    CircularProgressIndicator(color = AppTheme.colors.primary)
                } else {
                    // invoke returns Unit when content exists, so the spacer appears only for null
                    // content; supplied content must provide its own gap before the buttons.
                    content?.invoke()
                        ?: Spacer(Modifier.size(24.dp))

                    // The button is omitted when its text is null or empty; primaryEnabled
                    // only affects this button.
                    if (!primaryButton.isNullOrEmpty()) {
                        PrimaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = onPrimary,
                            enabled = primaryEnabled,
                            content = { Text(text = primaryButton) }
                        )
                    }

                    if (!secondaryButton.isNullOrEmpty()) {
                        // The 8.dp top padding still applies when the primary button is hidden.
                        OutlinedButton(
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                            onClick = onSecondary,
                            content = { Text(text = secondaryButton) }
                        )
                    }
                }
            }
        }
    }
}
