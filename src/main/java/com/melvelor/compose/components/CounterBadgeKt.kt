/*
 * Renders a short string, such as a count, as a pill-shaped badge inside MelvelorTheme, with the
 * theme accent colour as the background and the inverse primary colour for the text.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.theme.MelvelorTheme

@Composable
fun CounterBadgeComposable(text: String) {
    MelvelorTheme {
        // The height is fixed at 20dp and the width is at least 20dp, so "5" gives a 20x20 circle
        // and "128" widens into a pill. RoundedCornerShape(50) means 50 percent corners. Clipping
        // before the background keeps the fill inside that shape, and wrapContentHeight centres
        // the text vertically.
        Text(
            text = text,
            modifier = Modifier
                .height(20.dp)
                .defaultMinSize(minWidth = 20.dp)
                .clip(RoundedCornerShape(50))
                .background(AppTheme.colors.accent)
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(3.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.caption,
            color = AppTheme.colors.inverse.primary,
        )
    }
}
