/*
 * Wraps the shared outlined button around a centered title and, when present, a smaller subtitle
 * below it. The caller's modifier and click handler pass straight to the outer button.
 */
package com.melvelor.vip.purchase.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.compose.theme.AppTheme
import androidx.compose.ui.Modifier
import com.melvelor.compose.components.OutlinedButton

@Composable
internal fun OutlinedPurchaseButton(
    onClick: () -> Unit,
    title: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
) {
    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(text = title, style = AppTheme.typography.buttonTitle())
            // Null, empty or whitespace-only subtitles are skipped, so the button shows only the
            // title instead of a blank second line. The check also smart-casts subtitle to a
            // non-null String.
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    style = AppTheme.typography.buttonSubtitle()
                )
            }
        }
    }
}
