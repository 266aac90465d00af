/*
 * Draws a padded, full-width header that centers an optional single-line title next to an optional
 * 24dp icon, with a close button pinned to the end. The row and the button are siblings in one
 * Box, so the row centers on the whole width rather than on the space left of the button. The
 * header holds no state; a close click is forwarded to onCloseClicked.
 */
package app.vip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.components.CloseButton
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.data.BackendColor
import com.melvelor.icon.MelvelorIcon

@Composable
fun PurchaseHeader(
    title: String?,
    icon: MelvelorIcon?,
    color: BackendColor?,
    onCloseClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
                // A null title adds nothing, so the icon alone is centered.
                if (title != null) {
                    Text(
                        text = title,
                        style = AppTheme.typography.headerTitle(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            if (icon != null) {
                // toComposeColor is called on the nullable color and is given the theme's default
                // icon tint as its argument.
                MelvelorIconView(
                    icon = icon,
                    modifier = Modifier.size(24.dp),
                    tint = color.toComposeColor(AppTheme.colors.defaultIconTint())
                )
            }
        }
        // CenterEnd pins the button to the end edge and centers it vertically inside the 16dp
        // padding.
        CloseButton(
            modifier = Modifier.align(Alignment.CenterEnd),
            backgroundColor = AppTheme.colors.closeButtonBackground(),
            tint = AppTheme.colors.closeButtonIcon(),
            icon = R.drawable.ic_jr3_cross,
            onClick = onCloseClicked
        )
    }
}
