/*
 * Renders the benefits as a full-width vertical list, one VipBenefitItem per entry in list order,
 * each padded 16dp horizontally and 8dp vertically. Missing fields get fallbacks: the unknown
 * filled icon, the theme's default icon tint and an empty title. The subtitle is passed through as
 * is, including null.
 */
package app.vip

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.icon.MelvelorIcons

@Composable
fun BenefitsRow(
    benefits: List<BenefitItem>,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.fillMaxWidth()) {
        benefits.forEach { benefit ->
            val icon = benefit.icon ?: MelvelorIcons.unknown.filled
            val tint = benefit.iconTint ?: AppTheme.colors.defaultIconTint()
            val title = benefit.title ?: ""
            VipBenefitItem(
                icon = icon,
                tint = tint,
                title = title,
                subtitle = benefit.subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
    }
}
