/*
 * Renders a clickable tinted icon on a rounded background sized from dimension resources, filled
 * by default with the tint at 16% alpha; a palette extension picks an icon color by light mode.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.compose.resources.DimenResolver
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.theme.AppColors

@Composable
fun CloseButton(
  modifier: Modifier = Modifier,
  tint: Color = AppTheme.getColors().icons().regular(),
  backgroundColor: Color = tint.copy(alpha = 0.16f),
  icon: Int = R.drawable.ic_jr3_cross,
  onClick: () -> Unit = {}
) {
  val shape = RoundedCornerShape(DimenResolver.resolve(R.dimen.button_round_corner_radius))
  val painter = painterResource(icon)
  // The background is drawn with the shape before clipping, and padding comes after clickable, so
  // the 4 dp inset shrinks only the drawn icon while the fill and tap area keep the full resolved
  // size.
  val iconModifier = modifier.size(DimenResolver.resolve(R.dimen.button_round_size))
    .background(backgroundColor, shape)
    .clip(shape)
    .clickable { onClick() }
    .padding(4.dp)

  Icon(painter, null, iconModifier, tint = tint)
}

/**
 * Light palettes yield primary(), others secondary().
 */
fun AppColors.pickIconColor(): Color {
  return if (isLight()) {
    primary()
  } else {
    secondary()
  }
}
