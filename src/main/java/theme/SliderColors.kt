package theme

import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import app.compose.theme.AppTheme

/**
 * Slider colours of the app theme, for the filter pickers: the thumb and the chosen part of the
 * track in primary, the rest of the track faint.
 */
@Composable
fun SliderDefaults.appColors(): SliderColors = colors(
    thumbColor = AppTheme.colors.primary,
    activeTrackColor = AppTheme.colors.primary,
    inactiveTrackColor = AppTheme.colors.outline,
)
