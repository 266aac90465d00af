/*
 * Renders a profile card's actions as full-width tappable rows, each with an icon or spinner, a
 * tinted title and a dimmed subtitle. ActionsCardComposable picks the theme surface and divider
 * colors and rounds the corners, then ActionsCardContentComposable does the layout. Taps go to one
 * shared callback together with the row's position, so callers can tell identical actions apart.
 */
package com.melvelor.profile.preview.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.IconView
import com.melvelor.compose.utils.clickableWhen
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.profile.preview.api.ProfileAction
import com.melvelor.profile.preview.api.ProfileCardsResponse

@Composable
fun ActionsCardComposable(
    card: ProfileCardsResponse.ProfileCard.ActionsCard,
    onActionCardItemClicked: (ProfileAction, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The clip sits on the outer modifier, so all row backgrounds and dividers are cut to the 16dp
    // corners as one block, not row by row.
    ActionsCardContentComposable(
        actions = card.data,
        backgroundColor = AppTheme.colors.surface,
        onActionCardItemClicked = onActionCardItemClicked,
        dividerColor = AppTheme.colors.divider,
        modifier = modifier.clip(RoundedCornerShape(16.dp))
    )
}

@Composable
fun ActionsCardContentComposable(
    actions: List<ProfileAction>,
    backgroundColor: Color,
    onActionCardItemClicked: (ProfileAction, Int) -> Unit,
    dividerColor: Color,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        actions.forEachIndexed { index, action ->
            Column {
                // Clickable comes before background and padding, so both the tap target and the
                // fill cover the whole row, including its 16dp by 12dp insets.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableWhen {
                            // Items without an action ignore clicks.
                            if (action.action != null) {
                                // The index is the row's zero-based position in actions, so the
                                // third row reports 2.
                                onActionCardItemClicked(action, index)
                            }
                        }
                        .background(backgroundColor)
                        .padding(
                            horizontal = 16.dp,
                            vertical = 12.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // A pending action shows a spinner in the same color instead of its icon. At
                    // 28dp with 2dp padding, the spinner stays inside the icon's 28dp box, so the
                    // text does not shift when the state flips.
                    if (action.isPending) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(28.dp)
                                .padding(2.dp),
                            color = action.color.toComposeColor(),
                            strokeWidth = 2.dp
                        )
                    } else {
                        IconView(
                            identifier = action.icon,
                            color = action.color.toComposeColor(),
                            modifier = Modifier.size(28.dp)
                        )
                    }

                    Spacer(modifier = Modifier.width(12.dp))
                    Column(
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = action.title,
                            color = action.color.toComposeColor(),
                            style = AppTheme.typography.titleMedium,
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        // The subtitle uses the theme's onSurface at 70% opacity, not the action
                        // color, so only the title carries the action's tint.
                        Text(
                            text = action.subtitle,
                            color = AppTheme.colors.onSurface.copy(alpha = 0.7f),
                            style = AppTheme.typography.bodySmall,
                        )
                    }
                }
            }
            // Dividers go only between rows. With three actions lastIndex is 2, so dividers follow
            // rows 0 and 1 and none follows the last row. A single action gets no divider.
            if (index != actions.lastIndex)
                HorizontalDivider(
                    thickness = 2.dp,
                    color = dividerColor.copy(alpha = 0.05f)
                )
        }
    }
}
