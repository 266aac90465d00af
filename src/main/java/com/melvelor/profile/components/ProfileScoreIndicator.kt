/*
 * Stacks a ring and a percentage label in a square Box of the given size, both centred. The ring
 * always shows the target value at once, while the label may animate toward it.
 */
package com.melvelor.profile.components

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.ColoredCircularProgressIndicator

/**
 * The profile score as a ring filled to [progress] percent with the percentage inside. When
 * [isAnimateProgressLabel], the label counts to a changed score instead of jumping to it.
 */
@Composable
fun ProfileScoreIndicator(
    progress: Int,
    size: Dp,
    style: TextStyle,
    modifier: Modifier = Modifier,
    strokeWidth: Dp = 4.dp,
    backgroundColor: Color = AppTheme.colors.background,
    isAnimateProgressLabel: Boolean = true,
) {
    // animateIntAsState starts at the first progress it receives, so the first composition shows
    // that value directly; a later change, say from 40 to 65, counts through the integers in
    // between.
    val animated by animateIntAsState(progress, label = "Profile score")
    Box(modifier.size(size), contentAlignment = Alignment.Center) {
        ColoredCircularProgressIndicator(
            progress = progress,
            modifier = Modifier.size(size),
            backgroundColor = backgroundColor,
            strokeWidth = strokeWidth,
        )
        // With animation off, the label reads progress directly, for example "65%".
        Text(text = "${if (isAnimateProgressLabel) animated else progress}%", style = style)
    }
}
