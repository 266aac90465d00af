package com.melvelor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A place on a screen where an ad may show, as the backend names it. */
@Serializable
data class AdZone(
    val type: String,
    val id: String,
    val libraryData: String? = null,
    val trackData: String? = null,
    @SerialName("contentMappingLinks") private val mappingLinks: ContentMappingLinks? = null,
) {
    fun getContentMappingLinks(): ContentMappingLinks? = mappingLinks

    /** Link templates that tell an ad what content it is shown beside. */
    @Serializable
    data class ContentMappingLinks(val userProfile: String? = null) {
        fun getUserProfile(userId: Long): String? = userProfile?.replace("{userId}", userId.toString())
    }
}
