/*
 * Draws a 64 dp circular icon button over a one-line caption, colored from the theme foreground or
 * an optional override; enabled fills the circle and allows clicks, disabled only outlines it and
 * mutes icon and caption.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.compose.theme.AppTheme

@Composable
fun RoundedIconButton(
  text: String,
  painter: Painter,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  color: Color? = null
) {

  val premiumColor = AppTheme.getColors().foreground()
  // Light and enabled gives the override or foreground at 7%, light and disabled gives foreground
  // at 30%, dark and enabled gives 24%, dark and disabled gives 40%. Disabled cases ignore color,
  // so an override never shows when disabled.
  val backgroundColor = when {
    AppTheme.getColors().isLight() -> if (enabled) (color ?: premiumColor).copy(alpha = 0.07f) else premiumColor.copy(alpha = 0.3f)
    enabled -> (color ?: premiumColor).copy(alpha = 0.24f)
    else -> premiumColor.copy(alpha = 0.40f)
  }
  val style = if (enabled) Modifier.background(backgroundColor)
  else Modifier.border(1.dp, backgroundColor, CircleShape)
  // When disabled, the translucent background color is reused, so icon and caption fade together.
  val tintColor = if (enabled) color ?: premiumColor else backgroundColor
  // Horizontal padding is applied before the caller's modifier, so it sits outside any size the
  // caller sets.
  Column(
    modifier = Modifier.padding(horizontal = 4.dp)
      .then(modifier),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The 12 dp padding after clickable leaves a 40 dp image inside a 64 dp tap circle.
    Image(
      painter = painter,
      contentDescription = null,
      modifier = Modifier.size(64.dp)
        .clip(CircleShape)
        .then(style)
        .clickable(enabled, onClick = onClick)
        .padding(12.dp),
      contentScale = ContentScale.Crop,
      colorFilter = ColorFilter.tint(tintColor)
    )
    Text(
      text = text,
      modifier = Modifier.padding(top = 8.dp),
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = AppTheme.getTypography().label()
        .copy(color = tintColor)
    )
  }

}
