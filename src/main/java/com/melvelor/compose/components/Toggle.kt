/*
 * Draws an on/off switch whose visible track is painted by an outer rounded Box rather than by the
 * Material Switch. The Switch has every track and border color made transparent and its thumb
 * fixed white in all states. The Box color follows checked and the theme mode, and the Switch is
 * scaled and shifted slightly to sit inside the 31 dp tall track. The state belongs to the caller:
 * checked is shown as given, and taps only report the new value through onCheckedChange.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

@Composable
fun Toggle(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    val colors = AppTheme.colors
    Box(
        modifier = Modifier
            .height(31.dp)
            .background(
                color = when {
                    checked -> colors.accent
                    colors.isDark -> colors.contentOnDark.copy(alpha = 0.16f)
                    else -> colors.contentOnLight.copy(alpha = 0.32f)
                },
                shape = RoundedCornerShape(38.dp),
            )
            .padding(horizontal = 1.dp),
        contentAlignment = Alignment.Center
    ) {
        // All four thumb colors, including the disabled ones, use this same white, so the thumb
        // looks the same in every state.
        val thumbColor = AppTheme.colors.fixed.white
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier
                .scale(1.15f)
                .offset(y = (-0.6).dp),
            // Non-null thumb content keeps the thumb at full size in both states
            thumbContent = {},
            colors = SwitchDefaults.colors(
                checkedThumbColor = thumbColor,
                checkedTrackColor = Color.Transparent,
                checkedBorderColor = Color.Transparent,
                uncheckedThumbColor = thumbColor,
                uncheckedTrackColor = Color.Transparent,
                uncheckedBorderColor = Color.Transparent,
                disabledCheckedThumbColor = thumbColor,
                disabledCheckedTrackColor = Color.Transparent,
                disabledCheckedBorderColor = Color.Transparent,
                disabledUncheckedThumbColor = thumbColor,
                disabledUncheckedTrackColor = Color.Transparent,
                disabledUncheckedBorderColor = Color.Transparent
            )
        )
    }
}
