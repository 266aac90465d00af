/*
 * Models a remote configuration document that is decoded from JSON with kotlinx.serialization. It
 * holds version strings, screen and tracking URL templates, redirects, and a large tree of
 * endpoint links. Every property is a read-only val, so a decoded instance is never changed
 * afterwards. Some templates are private and can only be read through getters. Most of those
 * getters fill in a placeholder with String.replace, and the Tenor getters build a query URL
 * through buildUrl instead. Callers decode the whole document first and then read the links from
 * the nested objects.
 */
package com.melvelor.v2

import com.melvelor.putOptional
import com.melvelor.util.buildUrl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every link is non-nullable and has no default, so decoding throws if the response lacks any key,
 * including ones for features a screen never uses. Adding a field here makes older responses fail
 * to decode. Json also rejects unknown keys unless ignoreUnknownKeys is set. Links is a plain
 * class, so it has no value-based equals.
 *
 * With default Json settings, currentVersion has no default, so "current_version" must be present
 * even when null; every other field is required and non-null.
 */
@Serializable
data class V2(
    val changelog: String,
    val minimum: String,
    @SerialName("current_version")
    val currentVersion: String?,
    // The v2 path prefix
    val path: String,
    // Map of screen names and their v2 urls
    val screens: Screens,
    val buildinfo: BuildInfo,
    val matchfeature: MatchFeature,
    val redirects: Map<String, String>,

    val donation: String,
    val tracking: Track,
    // Map of available links
    val links: Links,
) {

    /**
     * The template is private, so a screen URL can only be obtained through getProfile with a
     * concrete id.
     */
    @Serializable
    class Screens(
        private val profile: String
    ) {
        /**
         * replace substitutes every occurrence of the placeholder, and returns the template
         * unchanged if it has none. For example, "/u/{userId}" with 42 gives "/u/42".
         */
        fun getProfile(userId: Long) = profile.replace("{userId}", userId.toString())
    }

    /**
     * BuildInfo has no properties, but the "buildinfo" object must still be present. Under default
     * Json settings, any keys inside it are rejected as unknown.
     */
    @Serializable
    class BuildInfo

    /**
     * MatchFeature is empty in the same way, so only an empty "matchfeature" object decodes
     * without ignoreUnknownKeys.
     */
    @Serializable
    class MatchFeature

    /**
     * V2Url uses V2Serializer instead of the generated serializer, so its JSON form is whatever
     * that serializer reads and writes.
     */
    @Serializable(with = V2Serializer::class)
    data class V2Url(val url: String) {
        /**
         * Returns the stored url as it is, with no placeholder handling.
         */
        fun get(): String {
            return url
        }
    }

    /**
     * The same Track type backs both the top-level "tracking" object and Links.track, so both JSON
     * objects need the same two keys.
     */
    @Serializable
    data class Track(private val profileReportStart: String, val screenshot: String) {
        // Fills the given user id into the "{userId}" placeholder of the template.
        fun getProfileReportStart(userId: Long) =
            profileReportStart.replace("{userId}", userId.toString())
    }

    // Endpoint links served to the app
    @Serializable
    class Links(
        val ads: Ads,
        val announcement: String,
        val appActive: String,
        @SerialName("appstart") val appStart: AppStart,
        @SerialName("audio_context") val audioContext: AudioContext,
        val blocks: String,
        val boost: Boost,
        val call: Call,
        @SerialName("client_report") val clientReport: String,
        val connections: Connections,
        val conversations: Conversations,
        @SerialName("social_media") val socialMedia: SocialMedia,
        val privacySettings: PrivacySettings,
        val data: Data,
        val device: Device,
        val features: String,
        val hiding: String,
        val hidingDuration: String,
        val invite: Invite,
        val likes: Likes,
        val live: Live,
        val location: String,
        val recentSelectedLocations: String,
        val mail: Mail,
        val me: String,
        val nps: String,
        val password: String,
        val resetPassword: String,
        val payment: Payment,
        val profile: String,
        val profileEdit: String,
        val profileScore: String,
        val profileCards: String,
        val profileCardsTrackVisit: String,
        val push: Push,
        val ratefeature: String,
        val rateapp: String,
        val rating: Rating,
        val relationship: Relationship,
        val room: Room,
        private val slideshow: String,
        val unseen: String,
        @SerialName("user_group") val userGroup: UserGroup,
        val username: String,
        val userProfile: String,
        val users: Users,
        val verification: Verification,
        val logout: String,
        val vip: Vip,
        val virtualCurrency: VirtualCurrency,
        val visits: Visits,
        val zapping: Zapping,
        val zendesk: String,
        val gallery: String,
        @SerialName("gallery_sort") val gallerySort: String,
        val tenor: Tenor,
        val track: Track,
        val integrityReport: String,
        val communities: Communities = Communities(),
    ) {

        // The link templates carry placeholders such as {userId} that are filled in here.
        fun getProfileCards(userId: Long): String = profileCards.replace("{userId}", userId.toString())
        // This follows the same placeholder pattern as getProfileCards, applied to the
        // visit-tracking template.
        fun getProfileCardsTrackVisit(userId: Long): String = profileCardsTrackVisit.replace("{userId}", userId.toString())
        // The numeric id is written into a "{username}" placeholder, so "/p/{username}" with 7
        // gives "/p/7".
        fun getUserProfile(userId: Long): String = userProfile.replace("{username}", userId.toString())
        // The slideshow id is inserted exactly as given, with no encoding.
        fun getSlideshow(slideshowId: String): String = slideshow.replace("{slideshowId}", slideshowId)

        @Serializable
        data class AudioContext(val heartbeat: String,
                                val notifyMute: String,
                                val trackTalkingTime: String) {
            // The empty companion object gives AudioContext.Companion as a receiver that extension
            // functions can be declared on.
            companion object {}
        }
        @Serializable
        data class AppStart(val rooted: String) {
            /**
             * This is an empty companion object, as in AudioContext.
             */
            companion object {}
        }

        // All three boost links are required strings.
        @Serializable
        data class Boost(
            val purchase: String,
            val activate: String,
            val status: String
        )

        // The Kotlin name differs from the JSON key "manage_tpl", which @SerialName maps.
        @Serializable
        data class Call(
            val initiate: String,
            @SerialName("manage_tpl")
            val manageTpl: String
        )

        @Serializable
        data class Connections(
            val list: String
        )

        // `in` is a Kotlin keyword, so it is backticked, and the JSON key stays "in".
        @Serializable
        data class Conversations(
            val `in`: String,
            val trash: String,
            val chatbot: String
        )

        // Only abuseReportReasons is renamed; "signOff" is read under its own name.
        @Serializable
        data class Data(
            @SerialName("abuse_report_reasons")
            val abuseReportReasons: String,
            val signOff: String
        )

        @Serializable
        data class Device(
            val metadata: String
        )

        // matchInfo is private and can only be read through getMatchInfo.
        @Serializable
        data class Likes(
            val `in`: String,
            val mutual: String,
            val out: String,
            private val matchInfo: String
        ) {
            /**
             * For example, "/likes/{userId}/info" with 5 gives "/likes/5/info".
             */
            fun getMatchInfo(userId: Long) = matchInfo.replace("{userId}", userId.toString())
        }

        @Serializable
        data class Invite(
            val accept: String,
            val create: String
        )

        @Serializable
        data class Live(
            val screen: String
        )

        @Serializable
        data class Mail(
            val address: String,
            val optin: String
        )

        // Decoding needs a nested "purchase" object that has all three Purchase keys.
        @Serializable
        data class Payment(
            val purchase: Purchase,
            val unavailable: String
        )

        @Serializable
        data class PrivacySettings(
            val list: String,
            val update: String
        )

        @Serializable
        data class Purchase(val cancel: String, val complete: String, val initialize: String)

        @Serializable
        data class Push(val discover: String, @SerialName("track_event") val trackEvent: String)

        @Serializable
        data class Rating(val info: String)

        // Relationship is empty, like BuildInfo, so its JSON object must carry no keys under
        // default settings.
        @Serializable
        class Relationship

        // Room is also empty, so the "room" object must be present and carry no keys.
        @Serializable
        class Room

        /** [create]: where a new group chat's form comes from and is sent to. */
        @Serializable
        data class UserGroup(val create: String? = null)

        // Both templates are private, so Tenor URLs can only be built through search and featured.
        @Serializable
        data class Tenor(
            private val search: String,
            private val featured: String
        ) {
            /**
             * This collects the query parameters in a map and hands the template and map to
             * buildUrl.
             */
            fun search(query: String, limit: Int? = null, position: String? = null): String {
                // buildMap keeps insertion order, so the parameters reach buildUrl in the order
                // query, limit, position.
                return buildUrl(search, buildMap {
                    // query is the only parameter that is always put.
                    put("query", query)
                    // limit is turned into text first, and a null limit stays null.
                    putOptional("limit", limit?.toString())
                    putOptional("position", position)
                })
            }

            /**
             * This works like search, but there is no query entry, only the optional limit and
             * position.
             */
            fun featured(limit: Int? = null, position: String? = null): String {
                return buildUrl(featured, buildMap {
                    putOptional("limit", limit?.toString())
                    putOptional("position", position)
                })
            }
        }

        @Serializable
        data class SocialMedia(
            val follow: String,
            val followUsLinks: String
        )

        /** The communities tab, and the preview and joining of one community ({communityId}). */
        @Serializable
        data class Communities(
            val tab: String = "",
            val list: String = "",
            private val preview: String = "",
            private val join: String = "",
        ) {
            /**
             * Every Communities field defaults to "", and Links defaults the whole object to
             * Communities(). A response without "communities" still decodes, and getPreview then
             * returns "".
             */
            fun getPreview(communityId: String) = preview.replace("{communityId}", communityId)

            /**
             * The community id is inserted verbatim into every "{communityId}" in the join
             * template.
             */
            fun getJoin(communityId: String) = join.replace("{communityId}", communityId)
        }

        @Serializable
        data class Users(
            val around: String
        )

        // info is private, and unlike the other getters, getInfo takes the user id as a String.
        @Serializable
        data class Verification(
            private val info: String,
            val video: Video
        ) {
            // The info link carries a "{userId}" placeholder that is filled in per user
            fun getInfo(userId: String): String {
                return info.replace("{userId}", userId)
            }

            /**
             * All five video links are required.
             */
            @Serializable
            data class Video(
                val error: String,
                val info: String,
                val log: String,
                val review: String,
                val start: String
            )

        }

        // Every VIP link is a required, non-null string.
        @Serializable
        data class Vip(
            val dialog: String,
            val info: String,
            val plans: String,
            val promotionV2: String,
            val status: String
        )

        // Each of history, info and purchase must be present.
        @Serializable
        data class VirtualCurrency(
            val history: String,
            val info: String,
            val purchase: String
        )

        // The JSON key is "in", because the backticks only escape the Kotlin keyword.
        @Serializable
        data class Visits(val `in`: String)

        // All three zapping links are required.
        @Serializable
        data class Zapping(
            val pop: String,
            val trackingPhoto: String,
            val trackingAction: String
        )
    }
}
