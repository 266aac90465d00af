/*
 * Renders one row holding a profile name, an optional subtitle joined by a comma, and a run of 16
 * dp icon badges. Tapping a badge reports the icon's PrinoZaOption action to the caller.
 * renderIconBadge chooses between the verification badge and a circular icon. Both click paths
 * pass the action on only when it is non-null.
 */
package com.melvelor.profile.preview.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.components.VerificationBadge
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.data.PrinoZa.PrinoZaOption
import com.melvelor.profile.preview.api.ProfileCardsResponse
import com.melvelor.profile.preview.api.isVerifiedBadge

@Composable
fun userInfoRow(
    name: String,
    subtitle: String?,
    icons: List<ProfileCardsResponse.ProfileCard.MainCard.Data.Icon>,
    onActionClicked: (PrinoZaOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = name,
            color = AppTheme.colors.content.primary,
            style = AppTheme.typography.title,
        )

        // With a subtitle the row reads as name, comma, a 4 dp gap, then the subtitle; a null
        // subtitle leaves only the name.
        if (subtitle != null) {
            Text(
                text = ",",
                color = AppTheme.colors.content.primary,
                style = AppTheme.typography.title,
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = subtitle,
                color = AppTheme.colors.content.primary,
                style = AppTheme.typography.title,
            )
        }

        // An 8 dp gap separates the text from the first badge, and a 4 dp gap follows every badge,
        // including the last.
        if (icons.isNotEmpty()) {
            Spacer(modifier = Modifier.width(8.dp))
            icons.forEach { icon ->
                renderIconBadge(icon, onActionClicked)
                Spacer(modifier = Modifier.width(4.dp))
            }
        }
    }
}

@Composable
private fun renderIconBadge(
    icon: ProfileCardsResponse.ProfileCard.MainCard.Data.Icon,
    onActionClicked: (PrinoZaOption) -> Unit,
    modifier: Modifier = Modifier
) {
    if (icon.isVerifiedBadge()) {
        // This badge is always clickable, but a tap does nothing when the icon's action is null.
        VerificationBadge(
            16.dp,
            modifier = modifier.clickable { icon.onIconBadgeClicked(onActionClicked) }
        )
    } else {
        // Clicks are enabled only when an action exists. The 1 dp padding insets the glyph inside
        // its 16 dp circle, which is filled with the icon's own background colour.
        MelvelorIconView(
            icon.icon, modifier = modifier
                .size(16.dp)
                .clickable(enabled = icon.action != null) { icon.onIconClicked(onActionClicked) }
                .background(icon.icon.background.toComposeColor(), CircleShape)
                .padding(1.dp)
        )
    }
}

/**
 * Hands the icon's action to the callback only when it is non-null.
 */
private fun ProfileCardsResponse.ProfileCard.MainCard.Data.Icon.onIconBadgeClicked(onActionClicked: (PrinoZaOption) -> Unit) {
    action?.let(onActionClicked)
}

private fun ProfileCardsResponse.ProfileCard.MainCard.Data.Icon.onIconClicked(onActionClicked: (PrinoZaOption) -> Unit) {
    action?.let(onActionClicked)
}
