/*
 * Shows an announcement as a row with an optional 48dp icon beside a column holding an optional
 * title and message. A null icon, or a null or empty title or message, is left out, so with none
 * of them only an empty row is drawn. The caller's modifier goes to the text column only, not to
 * the row.
 */
package userlist.announcement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.utils.withAlpha
import com.melvelor.data.PrinoZa

@Composable
fun Announcement(
    prinoZa: PrinoZa,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without an icon, the column starts at the row's edge and no 8dp gap is added.
        prinoZa.icon?.let {
            MelvelorIconView(
                icon = it,
                modifier = Modifier.size(48.dp)
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
            modifier = modifier
        ) {
            prinoZa.title?.takeIf { it.isNotEmpty() }?.let {
                Text(
                    text = it.toString(),
                    style = AppTheme.typography.titleStyle
                )
            }
            // The message uses the body style at 0.7 alpha, so it reads dimmer than the title.
            prinoZa.message?.takeIf { it.isNotEmpty() }?.let {
                Text(
                    text = it.toString(),
                    style = AppTheme.typography.bodyStyle.withAlpha(0.7f)
                )
            }
        }
    }
}
