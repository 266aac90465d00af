/*
 * Renders the user list cards as a sideways row of avatars with names. The plain and detailed
 * variants differ only in whether subtitles show. Both report a tap as the user's action through
 * PrinoZaOptionClicked, which the view model opens if the action has a url. The assistant card is
 * rewrapped into a UserListCard and drawn by the shared user list composable.
 */
package com.melvelor.communities.tab.ui.cards.userlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.communities.tab.data.AiUserListCard
import com.melvelor.communities.tab.data.HorizontalUserListCard
import com.melvelor.communities.tab.data.HorizontalUserListDetailedCard
import com.melvelor.communities.tab.data.UserListCard
import com.melvelor.communities.tab.ui.CommunitiesTabDimens
import com.melvelor.communities.tab.ui.CommunitiesTabViewModel
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.utils.withAlpha

@Composable
fun HorizontalUserListCardComposable(card: HorizontalUserListCard, handleEvent: (CommunitiesTabViewModel.Event) -> Unit) =
    UserRow(card.data.users, detailed = false) { handleEvent(CommunitiesTabViewModel.Event.PrinoZaOptionClicked(it.action)) }

@Composable
fun HorizontalUserListDetailedCardComposable(card: HorizontalUserListDetailedCard, handleEvent: (CommunitiesTabViewModel.Event) -> Unit) =
    UserRow(card.data.users, detailed = true) { handleEvent(CommunitiesTabViewModel.Event.PrinoZaOptionClicked(it.action)) }

/** The assistant's suggestions, shown as a user list. */
@Composable
fun AiUserListCardComposable(card: AiUserListCard, handleEvent: (CommunitiesTabViewModel.Event) -> Unit) =
    UserListCardComposable(UserListCard(card.id, card.cardTitle, card.cardSubtitle, card.data), handleEvent)

/** Users side by side, scrolling sideways. */
@Composable
internal fun UserRow(users: List<UserListCard.Data.User>, detailed: Boolean, onClick: (UserListCard.Data.User) -> Unit) {
    // contentPadding pads inside the scrolling area, so the first and last users get the gap, and
    // it scrolls away with them.
    LazyRow(
        contentPadding = PaddingValues(horizontal = CommunitiesTabDimens.cornerRadius),
        horizontalArrangement = Arrangement.spacedBy(CommunitiesTabDimens.smallPadding),
    ) {
        // Keys are user ids. Compose's lazy lists throw on duplicate keys, so ids must be unique
        // within one list; the keys also keep each item's state attached to its user when the list
        // changes.
        items(users, key = { it.id }) { user ->
            Column(
                Modifier.width(72.dp).clickable { onClick(user) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 64 dp image sits in a 72 dp column, which leaves room for names slightly
                // wider than the avatar before they are ellipsized.
                imageAssetsComposable(user.image, Modifier.size(64.dp).clip(CircleShape), 64.dp)
                Text(user.name, maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppTheme.typography.body)
                // A subtitle shows only on detailed rows and only when its text is not blank, so a
                // blank subtitle takes no space.
                if (detailed && user.subtitle.isNotBlank()) {
                    Text(user.subtitle, maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppTheme.typography.caption.withAlpha(0.7f))
                }
            }
        }
    }
}
