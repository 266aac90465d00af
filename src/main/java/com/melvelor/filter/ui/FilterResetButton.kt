/*
 * Draws a small accent-colored text label that works as a button and calls onClick when tapped.
 */
package com.melvelor.filter.ui

import app.compose.theme.AppTheme
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
internal fun FilterResetButton(text: String, onClick: () -> Unit) {
    val textStyle = AppTheme.typography.label()
    val textColor = AppTheme.colors.accent()

    Text(
        text = text,
        Modifier
            .clip(RoundedCornerShape(25))
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        style = textStyle,
        color = textColor,
    )
}
