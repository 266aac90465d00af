/*
 * Draws a Material 3 circular progress indicator centred in a box that fills the available space.
 * The box can be painted with a background colour, and it can carry a disabled click handler.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

@Composable
fun CircularLoadingIndicator(
    indicatorColor: Color = AppTheme.colors.primary,
    backgroundColor: Color? = null,
    clickable: Boolean = true
) {
    // The background and click modifiers come before size and padding in the chain, so they apply
    // to the whole filled area. A null backgroundColor adds an empty Modifier.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(backgroundColor?.let { Modifier.background(it) } ?: Modifier)
            .then(
                if (clickable) {
                    // Disabled clickable with a no-op handler
                    Modifier.clickable(enabled = false) {}
                } else {
                    // With clickable false, an empty Modifier leaves the chain unchanged.
                    Modifier
                }
            )
            .size(96.dp)
            .padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        // Only the colour is set, so the indicator's size and stroke come from the Material 3
        // defaults.
        CircularProgressIndicator(
            color = indicatorColor
        )
    }
}
