/*
 * Draws a clickable plan card: a rounded box with a white base under a horizontal gradient,
 * holding an icon and a title side by side, both tinted with the same color. The caller's modifier
 * comes first in the chain, so size and placement set by the caller apply to the whole card,
 * rounded corners included.
 */
package com.melvelor.vip.plans.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.icon.MelvelorIcon

@Composable
internal fun VipPlanCardComposable(
    title: String,
    icon: MelvelorIcon,
    color: Color,
    gradient: List<Color>,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clip comes first so both backgrounds and the click ripple stay inside the 12dp corners. The
    // white layer shows through any translucent gradient colors. Clickable comes before padding,
    // so the 24dp padding is part of the touch area.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .background(
                brush = Brush.horizontalGradient(gradient)
            )
            .clickable(onClick = onClicked)
            .padding(24.dp)
    ) {
        // The align call puts the row in the center, overriding the box's TopStart alignment for
        // this child.
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon is tinted with the same color as the title so the two read as one unit.
            MelvelorIconView(
                icon = icon,
                modifier = Modifier.size(32.dp),
                tint = color,
            )
            Spacer(modifier = Modifier.width(10.dp))
            // Center alignment only matters when the title wraps onto more than one line, because
            // the text is only as wide as its content.
            Text(
                text = title,
                style = AppTheme.typography.cardTitle(),
                color = color,
                textAlign = TextAlign.Center,
                letterSpacing = 2.sp
            )
        }
    }
}
