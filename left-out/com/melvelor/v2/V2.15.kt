package com.melvelor.v2

import kotlinx.serialization.Serializable

@Serializable
data class V2(
    val buildinfo: BuildInfo,
    val matchfeature: MatchFeature,
    val redirects: Map<String, String>,

    val donation: String,
    val tracking: Track,
    val links: Links
) {
    @Serializable
    data class Links(private val visits: Visits, private val zapping: Zapping) {
        /**
         * The backticks are needed because in is a Kotlin keyword.
         */
        @Serializable
        data class Visits(val `in`: String)

        @Serializable
        data class Zapping(
            val pop: String,
            val trackingPhoto: String,
            val trackingAction: String
        )
    }

    /**
     * profileReportStart is private, so outside code reaches it only through
     * getProfileReportStart, with the user id filled in.
     */
    @Serializable
    data class Track(private val profileReportStart: String, val screenshot: String) {
        // Fills the given user id into the "{userId}" placeholder of the template.
        fun getProfileReportStart(userId: Long) =
            profileReportStart.replace("{userId}", userId.toString())
    }
}
