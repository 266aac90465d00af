/*
 * Shows the badge icon at 16dp on a circle in the badge's background color. The background is
 * applied before the 1dp padding, so the circle fills the full 16dp while the icon is inset by 1dp
 * on each side.
 */
package app.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.data.SubscriptionBadge

@Composable
fun SubscriptionStatusBadge(
    badge: SubscriptionBadge
) {
        MelvelorIconView(
            icon = badge.icon,
            modifier = Modifier
                .size(16.dp)
                .background(badge.backgroundColor.toComposeColor(), CircleShape)
                .padding(1.dp),
        )
}
