/*
 * Stacks count copies of one hot icon in a Box, each pushed right by padding so they overlap, like
 * a small hotness rating.
 */
package com.melvelor.communities.list.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape

import com.melvelor.R

import app.compose.theme.AppTheme

/**
 * Draws [count] circular hot icons, each one shifted 7dp further to the right so they overlap.
 */
@Composable
fun HotnessComposable(
    count: Int,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.border
) {
    // Box stacks its children, so each later icon is drawn over the previous one, and its filled
    // circle hides the overlapped part.
    Box(
        modifier = modifier
    ) {
        // A count of zero or less draws no icons, leaving an empty Box.
        repeat(count) {
            // The start padding comes before size, so it shifts the 20dp circle rather than
            // shrinking it, while the trailing 4dp padding leaves a 12dp glyph inside the border;
            // for count 3 the offsets are 0, 7 and 14dp, giving 34dp total width.
            Icon(
                painter = painterResource(R.drawable.ic_jr3_hot),
                contentDescription = null,
                modifier = Modifier.padding(start = (it * 7).dp)
                    .size(20.dp)
                    .background(
                        color = AppTheme.colors.background,
                        shape = CircleShape
                    )
                    .border(
                        width = 0.5.dp,
                        color = color,
                        shape = CircleShape
                    ).padding(4.dp),
                tint = Color.White
            )
        }
    }
}
