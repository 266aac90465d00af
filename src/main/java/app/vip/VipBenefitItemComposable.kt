/*
 * Draws one benefit row: a 32dp tinted icon, an 8dp gap, then a column with the title and an
 * optional subtitle below it.
 */
package app.vip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.utils.withAlpha
import com.melvelor.icon.MelvelorIcon

@Composable
fun VipBenefitItem(
    icon: MelvelorIcon,
    tint: Color = AppTheme.colors.iconTint(),
    title: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to the outer row. The icon and the spacer use their own
    // fresh modifiers, so caller sizing doesn't leak into them.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MelvelorIconView(
            icon = icon,
            tint = tint,
            modifier = Modifier.size(32.dp)
        )
        Spacer(Modifier.width(8.dp))
        Column(horizontalAlignment = Alignment.Start) {
            Text(
                text = title,
                style = AppTheme.typography.title(),
            )
            // A null, empty or whitespace-only subtitle skips the second Text, so the title stands
            // alone and no blank line takes up space. The check also smart-casts subtitle to a
            // non-null String for the call below.
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    style = AppTheme.typography.body().withAlpha(0.7f),
                )
            }
        }
    }
}
