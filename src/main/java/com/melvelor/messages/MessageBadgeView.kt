/*
 * Draws a small uppercase badge in the theme's badge colour over a rounded tint of that colour at
 * 24% opacity; showLabel exposes the private Label.
 */
package com.melvelor.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

@Composable
private fun Label(s: String) {
	val text = s.uppercase()
	val typo = AppTheme.typography.badge
	// Line height equal to the font size drops the extra vertical space, keeping the badge
	// compact.
	val style = typo.copy(lineHeight = typo.fontSize)
	val color = AppTheme.colors.badge
	Text(
		modifier = Modifier
			.clip(RoundedCornerShape(6.dp))
			.background(color.copy(alpha = 24 / 100f))
			.padding(horizontal = 4.dp, vertical = 2.dp),
		text = text,
		style = style,
		color = color
	)
}

@Composable
fun showLabel(text: String) = Label(text)
