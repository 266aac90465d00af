/*
 * Helpers for profile card responses: one checks for contact actions, one checks for the verified
 * badge icon, and the rest copy the response with one action's pending flag set inside each
 * actions card.
 */
package com.melvelor.profile.preview.api

import com.melvelor.icon.MelvelorIcons

/**
 * True if any of the three contact actions is non-null.
 */
fun ProfileCardsResponse.ContactActions.hasContactAction(): Boolean =
    conversation != null || like != null || dislike != null

fun ProfileCardsResponse.ProfileCard.MainCard.Data.Icon.isVerifiedBadge(): Boolean =
    icon.key == MelvelorIcons.badgeVerified

fun ProfileCardsResponse.ProfileCard.ActionsCard.withActionsCardFlag(
    actionId: String, enabled: Boolean
) = copy(data = data.withActionFlag(actionId, enabled))

/**
 * Cards that are not actions cards are returned unchanged, and the order of the cards is kept.
 */
fun ProfileCardsResponse.withCardsActionFlag(
    actionId: String, enabled: Boolean
) = copy(cards = this.cards.map { card ->
    if(card is ProfileCardsResponse.ProfileCard.ActionsCard)  {
        card.withActionsCardFlag(actionId, enabled)
    } else card
})
