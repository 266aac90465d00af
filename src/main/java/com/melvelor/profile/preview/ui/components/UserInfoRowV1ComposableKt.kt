/*
 * Lays out a profile user-info row: the name, an optional subtitle and a run of small 16dp icon
 * badges, each of which may carry an action. UserInfoRowV1Composable builds the row and hands each
 * icon to IconBadgeComposable. That helper picks a verification badge or a generic icon, and any
 * tap passes the icon's action to the shared onActionClicked callback.
 */
package com.melvelor.profile.preview.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import com.melvelor.data.PrinoZa
import com.melvelor.profile.preview.api.ProfileCardsResponse
import com.melvelor.profile.preview.api.isVerifiedBadge

@Composable
private fun IconBadgeComposable(
    icon: ProfileCardsResponse.ProfileCard.MainCard.Data.Icon,
    onActionClicked: (PrinoZa.PrinoZaOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // The verified branch ignores icon.icon and its background colour, showing the verification
    // badge at the same 16dp size.
    if (icon.isVerifiedBadge()) {
        VerificationBadge(
            size = 16.dp,
            modifier = modifier.clickable {
                icon.action?.let { onActionClicked(it) }
            }
        )
    } else {
        MelvelorIconView(
            icon = icon.icon,
            modifier = modifier
                .size(16.dp)
                .clickable(enabled = icon.action != null) {
                    icon.action?.let { onActionClicked(it) }
                }
                .background(
                    icon.icon.background.toComposeColor(),
                    shape = CircleShape
                )
                .padding(1.dp)
        )
    }
}

@Composable
fun UserInfoRowV1Composable(
    name: String,
    subtitle: String?,
    icons: List<ProfileCardsResponse.ProfileCard.MainCard.Data.Icon>,
    onActionClicked: (PrinoZa.PrinoZaOption) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // The 8dp top spacer pairs with the 8dp bottom padding on the icons.
        Spacer(Modifier.height(8.dp))
        // Both texts align by baseline so different type sizes share one line, while the icons
        // fall back to Bottom alignment and are lifted 8dp by their padding.
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                text = name,
                style = AppTheme.typography.titleSmall,
                color = AppTheme.colors.textPrimary,
                modifier = Modifier.alignByBaseline()
            )
            subtitle?.let {
                Spacer(Modifier.width(8.dp))
                Text(
                    text = it,
                    style = AppTheme.typography.bodySmall,
                    color = AppTheme.colors.textPrimary.copy(alpha = 0.8f),
                    modifier = Modifier.alignByBaseline()
                )
            }
            // With no icons, the 8dp gap after the text is left out too.
            if (icons.isNotEmpty()) {
                Spacer(Modifier.width(8.dp))
                // Each icon, including the last, is followed by a 4dp spacer; for example, 3 icons
                // add 8 + 3 × (16 + 4) = 68dp after the text.
                icons.forEach {
                    IconBadgeComposable(it, onActionClicked, Modifier.padding(bottom = 8.dp))
                    Spacer(Modifier.width(4.dp))
                }
            }
        }
    }
}
