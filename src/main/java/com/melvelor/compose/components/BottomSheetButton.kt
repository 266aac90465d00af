/*
 * Renders one full-width, tappable bottom-sheet row: a 32 dp icon followed by a single line of
 * text, both colored from the current theme. The whole padded row is the click target, so a tap on
 * the icon or on the blank space after the text also fires onClick.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

@Composable
fun BottomSheetButton(
    text: String,
    painter: Painter,
    onClick: () -> Unit
) {
    val colors = AppTheme.colors

    // Picks the content color by theme mode. The icon and the text both derive from this one
    // value, so they always match.
    val tint = if (colors.isDark) colors.contentOnDark else colors.contentOnLight
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClick
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // With contentDescription set to null, accessibility services read only the label. The
        // icon takes the same tint at half alpha, so it looks fainter than the text.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = tint.copy(alpha = 0.5f)
        )
        // A long label is cut to one line with an ellipsis instead of wrapping, so each row keeps
        // a single text line.
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp),
            color = tint,
            style = AppTheme.typography.body,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
