/*
 * Draws the row of round contact buttons under a profile's cards, in the order dislike, chat,
 * like, skipping any action the backend leaves out. Each button turns its backend action into a
 * ProfileAction tagged "dislike", "conversation" or "like" and hands it to its own callback, so
 * one ProfileAction handler can tell them apart by id.
 */
package com.melvelor.profile.preview.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.utils.clickableItem
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.profile.preview.api.ProfileAction
import com.melvelor.profile.preview.api.ProfileCardsResponse
import com.melvelor.profile.preview.api.hasContactAction

/**
 * The bar under the cards: dislike, chat and like, each only when the backend offers it. The chat
 * button opens its link through [onActionClicked]; like and dislike go to their own handlers.
 */
@Composable
fun ContactActions(
    contactActions: ProfileCardsResponse.ContactActions,
    onActionClicked: (ProfileAction) -> Unit,
    onLike: (ProfileAction) -> Unit,
    onDislike: (ProfileAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no contact action at all, nothing is drawn, not even the row's padding.
    if (!contactActions.hasContactAction()) return
    Row(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The id string doubles as the button's accessibility description.
        contactActions.dislike?.let { ContactButton(it, "dislike", onDislike) }
        contactActions.conversation?.let { ContactButton(it, "conversation", onActionClicked) }
        contactActions.like?.let { ContactButton(it, "like", onLike) }
    }
}

@Composable
private fun ContactButton(
    contactAction: ProfileCardsResponse.ContactActions.ContactAction,
    id: String,
    onClick: (ProfileAction) -> Unit,
) {
    // Big actions get 72 dp and all others 56 dp; the icon is half of that, 36 or 28 dp.
    val size = if (contactAction.size == ProfileCardsResponse.ContactActions.ContactAction.Size.Big) 72.dp else 56.dp
    // The click builds a fresh ProfileAction with the given id and the backend's icon and action,
    // so handlers see no title, color or pending flag.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(contactAction.icon.background.toComposeColor(AppTheme.colors.surface))
            .clickableItem { onClick(ProfileAction(id = id, icon = contactAction.icon, action = contactAction.action)) }
            .semantics { contentDescription = id },
        contentAlignment = Alignment.Center,
    ) {
        // The icon color comes from the backend, with the theme's primary color passed to
        // toComposeColor.
        MelvelorIconView(
            contactAction.icon,
            Modifier.size(size / 2),
            contactAction.icon.iconColor.toComposeColor(AppTheme.colors.primary),
        )
    }
}
