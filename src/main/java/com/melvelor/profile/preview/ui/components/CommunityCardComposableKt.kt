/*
 * Draws a community profile card as a full-width rounded surface holding a badge, a dimmed
 * subtitle and an optional title, stacked top to bottom. Badge taps are reported through
 * onActionClicked with the option taken from the badge, so the caller decides what the action
 * does.
 */
package com.melvelor.profile.preview.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.data.PrinoZa
import com.melvelor.data.badgeAction
import com.melvelor.profile.preview.api.ProfileCardsResponse

@Composable
fun CommunityCardComposable(
    card: ProfileCardsResponse.ProfileCard.CommunityCard,
    onActionClicked: (PrinoZa.PrinoZaOption) -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(16.dp)
    // The modifier order matters: background and clip share one shape, and padding comes last, so
    // the 16dp and 20dp insets fall inside the painted surface.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface, shape)
            .clip(shape)
            .padding(horizontal = 16.dp, vertical = 20.dp)
    ) {
        // When badgeAction() returns null, onClick is null; otherwise it is a lambda that forwards
        // that one option.
        BadgeComposable(card.data.badge, onClick = card.data.badge.badgeAction()?.let {
            { onActionClicked(it) }
        })
        Spacer(Modifier.height(16.dp))
        Text(
            text = card.data.subtitle,
            style = AppTheme.typography.bodyMedium,
            color = AppTheme.colors.onSurface.copy(alpha = 0.7f)
        )
        // A null or empty title skips both the spacer and the text, so no 6dp gap is left; orEmpty
        // only satisfies the nullable type.
        if (!card.title.isNullOrEmpty()) {
            Spacer(Modifier.height(6.dp))
            Text(
                text = card.title.orEmpty(),
                style = AppTheme.typography.titleMedium
            )
        }
    }
}
