/*
 * Helpers that search a list of profile cards by card type and gather the photos they carry. The
 * find functions return the first card of the wanted type, or null if there is none.
 * collectUniquePhotos flattens images from main, image and gallery cards in card order and drops
 * repeated photos by id.
 */
package com.melvelor.profile.preview.logic

import com.melvelor.data.Photo
import com.melvelor.profile.preview.api.ProfileAction
import com.melvelor.profile.preview.api.ProfileCardsResponse
import com.melvelor.zapping.ZappingCard

/**
 * The nullable cast after firstOrNull turns "no ActionsCard in the list" into null rather than an
 * exception.
 */
fun List<ProfileCardsResponse.ProfileCard>.findActionsCard(): ProfileCardsResponse.ProfileCard.ActionsCard? =
    firstOrNull { it is ProfileCardsResponse.ProfileCard.ActionsCard } as ProfileCardsResponse.ProfileCard.ActionsCard?

fun List<ProfileCardsResponse.ProfileCard>.findShareProfileAction(): ProfileAction? =
    findActionsCard()?.data.orEmpty().find { it.id == "shareProfile" }

fun List<ProfileCardsResponse.ProfileCard>.findMainCard(): ProfileCardsResponse.ProfileCard.MainCard? =
    firstOrNull { it is ProfileCardsResponse.ProfileCard.MainCard } as ProfileCardsResponse.ProfileCard.MainCard?

fun ZappingCard.UserCardsCard.collectUniquePhotos(): List<Photo> {
    // The when has no else branch, so it must cover every card type and a new card type needs a
    // case here. distinctBy keeps the first photo seen for each id, so a photo shown on both the
    // main card and a gallery card appears once, at its main-card position.
    return cards.flatMap { card ->
        when (card) {
            is ProfileCardsResponse.ProfileCard.MainCard -> card.data.images
            is ProfileCardsResponse.ProfileCard.ImageCard -> listOf(card.data.image)
            is ProfileCardsResponse.ProfileCard.GalleryCard -> card.data.images
            is ProfileCardsResponse.ProfileCard.ActionsCard,
            is ProfileCardsResponse.ProfileCard.AdCard,
            is ProfileCardsResponse.ProfileCard.BadgesCard,
            is ProfileCardsResponse.ProfileCard.CommunityCard,
            is ProfileCardsResponse.ProfileCard.OnlineStatusCard,
            is ProfileCardsResponse.ProfileCard.TextCard,
            is ProfileCardsResponse.ProfileCard.YourChancesCard -> emptyList()
        }
    }.distinctBy { photo -> photo.id }
}

fun ProfileAction.url(): String? = action?.url
