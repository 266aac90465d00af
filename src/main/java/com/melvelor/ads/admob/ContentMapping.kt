package com.melvelor.ads.admob

import com.melvelor.data.AdZone
import com.melvelor.data.User

sealed interface ContentMapping {
    data class ContentUrl(val url: String) : ContentMapping

    data class NeighboringContentUrls(val urls: List<String>) : ContentMapping {
        constructor(vararg urls: String) : this(urls.asList())
    }

    /**
     * Use ContentMapping.fromUserID to create a ContentMapping for a User that will be used as the
     * producer of the ad content being served.
     */
    companion object {
        fun fromUserID(adZone: AdZone, userId: Long): ContentMapping {
            // If the zone has no content-mapping links, the URL becomes the empty string, which
            // the ad extensions treat as blank and never apply.
            return ContentUrl(
                url = adZone.getContentMappingLinks()?.getUserProfile(userId) ?: ""
            )
        }

        fun fromUser(adZone: AdZone, user: User): ContentMapping {
            return ContentUrl(
                url = adZone.getContentMappingLinks()?.getUserProfile(user.id) ?: ""
            )
        }

        /**
         * Use ContentMapping.fromNeighboringUsers to create a ContentMapping for a list of Users
         * that will be used as consumers of the ad content being served.
         */
        fun fromNeighboringUsers(adZone: AdZone, users: List<User>): ContentMapping {
            return NeighboringContentUrls(
                urls = users.mapNotNull {
                    adZone.getContentMappingLinks()?.getUserProfile(it.id)
                }.distinct()
            )
        }
    }
}
