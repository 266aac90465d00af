/*
 * Renders a card that lists users, one row each with a round avatar, a name, an optional subtitle
 * and an action button. UserListCardComposable sets the theme and outer padding, then passes each
 * user to UserRow. A button click goes back through onEvent as a PrinoZaOptionClicked event that
 * carries that user's action. Because onEvent defaults to a no-op, the card can render without a
 * handler.
 */
package com.melvelor.communities.tab.ui.cards.userlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.melvelor.communities.tab.data.UserListCard
import com.melvelor.communities.tab.ui.CommunitiesTabDimens
import com.melvelor.communities.tab.ui.CommunitiesTabViewModel
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.withAlpha
import app.compose.theme.AppTheme

@Composable
fun UserListCardComposable(
    card: UserListCard,
    onEvent: (CommunitiesTabViewModel.Event) -> Unit = {},
) {
    MelvelorTheme {
        // The horizontal padding uses the card corner radius so the rows line up with the rounded
        // edge. There is no vertical padding; the spacer below sets the top gap instead.
        Column(
            modifier = Modifier.padding(
                horizontal = CommunitiesTabDimens.cornerRadius,
                vertical = 0.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(4.dp))
            Column(
                verticalArrangement = Arrangement.spacedBy(CommunitiesTabDimens.smallPadding),
                horizontalAlignment = Alignment.Start,
            ) {
                // Rows appear in list order. An empty users list leaves only the 4dp spacer.
                card.data.users.forEach { user ->
                    UserRow(user = user, onEvent = onEvent)
                }
            }
        }
    }
}

@Composable
private fun UserRow(
    user: UserListCard.Data.User,
    onEvent: (CommunitiesTabViewModel.Event) -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One value sets both the clip size and the size given to imageAssetsComposable, so the
        // loaded image matches the circle it is cropped into.
        val imageSize = 64.dp
        imageAssetsComposable(
            user.image,
            Modifier
                .size(imageSize)
                .clip(CircleShape),
            imageSize,
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the text all width left after the avatar and button. Long text wraps,
        // and the button stays at the end.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = user.name, style = AppTheme.typography.body)
            // A subtitle that is empty or only whitespace is dropped along with its 4dp top
            // padding.
            if (user.subtitle.isNotBlank()) {
                Text(
                    text = user.subtitle,
                    modifier = Modifier.padding(top = 4.dp),
                    style = AppTheme.typography.subtitle.withAlpha(0.7f),
                )
            }
        }

        PrimaryButton(
            onClick = { onEvent(CommunitiesTabViewModel.Event.PrinoZaOptionClicked(user.action)) },
            textStyle = AppTheme.typography.body,
            minWidth = 80.dp,
            minHeight = 36.dp,
        ) {
            // A null caption shows an empty label. The button still sends the event.
            Text(text = user.action.caption ?: "")
        }
    }
}
