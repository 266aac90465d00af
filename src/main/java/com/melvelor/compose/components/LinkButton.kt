/*
 * Draws a clickable row of link-coloured text with an optional trailing icon. The row is at least
 * the app's button minimum width and height, read from dimension resources. The text padding
 * depends on whether an icon is given.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.melvelor.R
import app.compose.resources.DimenResolver
import app.compose.theme.AppTheme

/**
 * The whole row is the click target, not just the text, so the minimum size also sets the tappable
 * area.
 */
@Composable
fun LinkButton(
    text: String,
    painter: Painter? = null,
    onClick: () -> Unit,
) = Row(
    modifier = Modifier.sizeIn(
        minWidth = DimenResolver.resolve(R.dimen.button_min_width),
        minHeight = DimenResolver.resolve(R.dimen.button_height),
    ).clickable { onClick() },
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically,
) {
    val typography = AppTheme.getTypography().link()
    Text(
        text = text,
        modifier = if (painter != null) {
            // With an icon, only start padding is set, so the 20dp icon sits right after the text.
            Modifier.padding(start = 8.dp)
        } else {
            // Without an icon, padding on both sides keeps equal spacing around the centred text.
            Modifier.padding(horizontal = 8.dp)
        },
        color = AppTheme.getColors().link(),
        style = typography,
    )
    // The icon has no content description, so accessibility services announce only the text. It
    // uses the same link colour as the text.
    if (painter != null) {
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.getColors().link(),
        )
    }
}
