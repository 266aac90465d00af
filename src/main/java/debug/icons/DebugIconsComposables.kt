/*
 * Shows a debug table of every MelvelorIcons entry inside MelvelorTheme, in a scrolling
 * LazyColumn. DebugIconsComposable puts one HeaderRow first and then one IconRow per entry. Both
 * row kinds split their width with weights 2:1:1, so each header label sits over its column: key,
 * outlined and filled. Each IconRow shows an entry's key id beside its outlined and filled icons.
 */
package debug.icons

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.icon.MelvelorIcons

@Composable
fun DebugIconsComposable() {
    MelvelorTheme {
        LazyColumn {
            item {
                HeaderRow()
            }
            // One row per MelvelorIcons entry, in declaration order, so a new entry appears here
            // without changes.
            items(MelvelorIcons.entries) { icons ->
                IconRow(icons = icons)
            }
        }
    }
}

@Composable
private fun HeaderRow() {
    Row(
        verticalAlignment = Alignment.Top
    ) {
        // Weight 2f gives the key column half the row width, the same share as the key text in
        // IconRow, so the columns line up.
        Text(
            text = "Icon key",
            modifier = Modifier
                .weight(2f)
                .fillMaxHeight(),
            style = AppTheme.typography.header()
        )
        Text(
            text = "outlined",
            textAlign = TextAlign.Center,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            style = AppTheme.typography.header()
        )
        Text(
            text = "filled",
            textAlign = TextAlign.Center,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            style = AppTheme.typography.header()
        )
    }
}

@Composable
private fun IconRow(icons: MelvelorIcons) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is taken from the filled variant's key only, so the outlined variant's key is
        // not shown.
        Text(
            text = icons.filled.key.id,
            modifier = Modifier.weight(2f),
            style = AppTheme.typography.body()
        )
        // Both icons use the same tint and 48.dp size, so the outlined and filled variants differ
        // only in shape.
        MelvelorIconView(
            icon = icons.outlined,
            modifier = Modifier
                .weight(1f)
                .size(48.dp),
            tint = AppTheme.colors.iconColor
        )
        MelvelorIconView(
            icon = icons.filled,
            modifier = Modifier
                .weight(1f)
                .size(48.dp),
            tint = AppTheme.colors.iconColor
        )
    }
}
