/*
 * Renders a list of strings in Compose as a vertical stack of bullet rows. Each row is a tinted
 * confirm icon on a round background, followed by its text. The public composable themes and lays
 * out the list, and the private one draws a single row.
 */
package prinoza

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.theme.MelvelorTheme

/**
 * An empty list still emits the themed column with its vertical padding.
 */
@Composable
fun PrinoZaBullets(bullets: List<String>) {
    // The AppTheme colors and typography read below sit inside this MelvelorTheme wrapper.
    MelvelorTheme {
        // Rows are 24dp apart, with another 24dp above the first row and below the last.
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(vertical = 24.dp),
        ) {
            // Each string becomes one row in list order, and duplicate strings produce duplicate
            // rows.
            bullets.forEach { BulletPoint(it) }
        }
    }
}

@Composable
private fun BulletPoint(text: String) {
    // Top alignment keeps the icon level with the first line when the text wraps.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // Padding comes before size, so the 12dp gap sits outside the 24dp circle, and the clip
        // and background cover only the circle. The icon is decorative and the text carries the
        // meaning.
        Icon(
            painter = painterResource(id = R.drawable.ic_jr3_confirm),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 12.dp)
                .size(24.dp)
                .clip(CircleShape)
                .background(AppTheme.colors.surfaceVariant),
            tint = AppTheme.colors.primary,
        )

        // The text gets the width left after the icon, so it wraps beside the icon rather than
        // under it.
        Text(
            text = text,
            style = AppTheme.typography.bodyMedium,
        )
    }
}
