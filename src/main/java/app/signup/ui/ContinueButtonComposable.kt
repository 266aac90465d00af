/*
 * Draws a round 48dp continue button with a chevron icon, using accent colors when enabled and
 * faint foreground tints when not. Taps reach onClicked only while enabled is true.
 */
package app.signup.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R

@Composable
fun ContinueButtonComposable(
    enabled: Boolean,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    val buttonShape = RoundedCornerShape(48.dp)
    // When disabled, the foreground color at 7% alpha replaces the accent, leaving a faint circle.
    val backgroundColor =
        if (enabled) AppTheme.colors.accent
        else AppTheme.colors.foreground.copy(alpha = 0.07f)
    val iconColor =
        if (enabled) AppTheme.colors.button.content
        else AppTheme.colors.foreground.copy(alpha = 0.3f)

    // The caller's modifier comes first in the chain, and this fixed spacing is added around the
    // button after it.
    Box(
        modifier = modifier then Modifier
            .padding(horizontal = 6.dp, vertical = 22.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .background(backgroundColor, buttonShape)
                .clip(buttonShape)
                .clickable(onClick = { if (enabled) onClicked() }),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_jr3_chevron_bold),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(28.dp),
                tint = iconColor
            )
        }
    }
}
