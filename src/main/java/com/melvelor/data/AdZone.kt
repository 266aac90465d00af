package com.melvelor.data

import kotlinx.serialization.Serializable

/**
 * A place in the app where an ad may be shown; in the zapping deck an ad card, with the delay
 * before its button takes taps and how the card is closed.
 */
@Serializable
data class AdZone(
    val id: String,
    val clickDelayMilliseconds: Int? = null,
    val closeMechanism: CloseMechanism = CloseMechanism.Button,
    val closeTimeout: Int? = null,
    val provider: String? = null,
    val amazonSlotId: String? = null,
    val contentMapping: ContentMappingLinks? = null,
) {
    enum class CloseMechanism { Button, Swipe, Timeout }

    fun getContentMappingLinks(): ContentMappingLinks? = contentMapping

    /** The public page of each user, which ads about the user's content are matched to. */
    @Serializable
    data class ContentMappingLinks(val userProfile: String) {
        fun getUserProfile(userId: Long): String = userProfile.replace("{userId}", userId.toString())
    }
}
