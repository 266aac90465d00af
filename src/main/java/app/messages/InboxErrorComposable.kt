/*
 * Draws a full-screen error state for the inbox, made of a centred title and a dimmer explanatory
 * line below it. Both texts come from string resources and take their typography and colour from
 * AppTheme.
 */
package app.messages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.compose.theme.AppTheme

import com.melvelor.R

@Composable
fun InboxErrorComposable() {
    // Vertical padding applies the theme's top spacing to both the top and the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = AppTheme.spacing.top),
        contentAlignment = Alignment.TopStart
    ) {
        // Because the Column fills the whole Box, its centre arrangement decides the placement and
        // the Box's TopStart alignment has no visible effect.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 36 dp side padding keeps wrapped, centred lines away from the screen edges.
            Text(
                text = stringResource(R.string.error_internal_title),
                modifier = Modifier.padding(horizontal = 36.dp),
                style = AppTheme.typography.title,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The body uses the onSurface colour at 70% alpha, which makes it less prominent than
            // the title.
            Text(
                text = stringResource(R.string.error_internal_slow),
                modifier = Modifier.padding(horizontal = 36.dp),
                color = AppTheme.colors.onSurface.copy(alpha = 0.7f),
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center,
            )
        }
    }
}
