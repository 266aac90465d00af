/*
 * Describes an ad placement decoded with kotlinx.serialization. Only id is required, and every
 * other field falls back to its default when the backend leaves it out.
 */
package com.melvelor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A place on a screen where an ad may show, as the backend names it; in the zapping deck an ad
 * card, with the delay before its button takes taps and how the card is closed.
 */
@Serializable
data class AdZone(
    val id: String,
    val type: String = "",
    val libraryData: String? = null,
    val trackData: String? = null,
    val clickDelayMilliseconds: Int? = null,
    val closeMechanism: CloseMechanism = CloseMechanism.Button,
    val closeTimeout: Int? = null,
    val provider: String? = null,
    val amazonSlotId: String? = null,
    @SerialName("contentMappingLinks") val contentMapping: ContentMappingLinks? = null,
) {
    /**
     * A missing closeMechanism decodes as Button.
     */
    enum class CloseMechanism { Button, Swipe, Timeout }

    fun getContentMappingLinks(): ContentMappingLinks? = contentMapping

    /** Link templates that tell an ad what content it is shown beside. */
    @Serializable
    data class ContentMappingLinks(val userProfile: String? = null) {
        /**
         * Replaces every "{userId}" with the id, so "users/{userId}" and 42 give "users/42". The
         * result is null when there is no template.
         */
        fun getUserProfile(userId: Long): String? = userProfile?.replace("{userId}", userId.toString())
    }
}
