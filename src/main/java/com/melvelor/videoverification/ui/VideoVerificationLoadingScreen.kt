/*
 * A full-screen box in the theme's background colour, with a centred spinner in its primary
 * colour; the activity shows it for both the Loading and the Verifying states.
 */
package com.melvelor.videoverification.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.theme.AppTheme
import com.melvelor.compose.theme.MelvelorTheme

/** Shown while the backend checks the video. */
@Composable
fun VideoVerificationLoadingScreen() {
    // Passes false to MelvelorTheme, where the activity's setContent passes nothing.
    MelvelorTheme(false) {
        Box(Modifier.fillMaxSize().background(AppTheme.colors.background), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = AppTheme.colors.primary)
        }
    }
}
