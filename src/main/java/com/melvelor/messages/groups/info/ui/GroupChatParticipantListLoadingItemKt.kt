/*
 * Renders a full-width row holding one 40dp circular spinner in the theme's primary color, usable
 * as a placeholder row while content loads.
 */
package com.melvelor.messages.groups.info.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

@Composable
fun loadingItem() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The child's own align(Center) overrides the Box's TopStart default, so the spinner is
        // centered; the row wraps to 40dp plus 8dp above and below, 56dp tall.
        CircularProgressIndicator(
            modifier = Modifier
                .size(40.dp)
                .align(Alignment.Center),
            color = AppTheme.colors.primary,
        )
    }
}
