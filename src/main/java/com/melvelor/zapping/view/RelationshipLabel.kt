/*
 * Draws an optional relationship label as a pill: a row with a rounded background, an optional
 * icon and a caption. The public composable draws nothing when the label is null. The private one
 * wraps the row in MelvelorTheme and reads colours and typography from AppTheme inside it.
 */
package com.melvelor.zapping.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.toComposeColor
import app.compose.theme.AppTheme

@Suppress("FunctionNaming")
@Composable
public fun RelationshipLabelComposable(label: RelationshipLabel?) {
    // With a null label nothing is composed, so no empty pill takes up space.
    if (label != null) {
        RelationshipLabel(label)
    }
}

@Composable
private fun RelationshipLabel(label: RelationshipLabel) {
    MelvelorTheme {
        // Only the caption uses this colour; the icon is drawn without it. Without one the caption
        // takes the text colour, so that it stays readable on the default background.
        val tintColor = label.textColor.toComposeColor(AppTheme.colors.foreground)
        // Unlike the caption colour, this conversion is given no fallback colour.
        val backgroundColor = label.backgroundColor.toComposeColor()

        Row(
            modifier = Modifier
                .background(backgroundColor, RoundedCornerShape(50))
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and its spacer are drawn together or not at all. With an icon the caption
            // starts 18 + 4 = 22dp after the 8dp start padding, which is 30dp from the pill's
            // edge. Without one it starts at 8dp.
            label.icon?.let {
                MelvelorIconView(
                    it,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(Modifier.width(4.dp))
            }
            Text(
                text = label.caption,
                color = tintColor,
                style = AppTheme.typography.caption
            )
        }
    }
}
