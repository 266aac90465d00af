package com.melvelor.v2

import kotlinx.serialization.Serializable

@Serializable
data class V2(
    // The v2 path prefix
    val path: String,
    // Map of screen names and their v2 urls
    val screens: Screens,
    // Map of available links
    val links: Links
) {
    @Serializable
    class Screens(
        private val profile: String
    ) {
        /**
         * Replaces every "{userId}"; a template without it is returned unchanged. E.g.
         * "/u/{userId}" with 42 gives "/u/42".
         */
        fun getProfile(userId: Long) = profile.replace("{userId}", userId.toString())
    }

    @Serializable
    class Links(
        val invite: Invite,
        val likes: Likes,
        val live: Live
    ) {
        @Serializable
        data class Likes(
            val `in`: String,
            val mutual: String,
            val out: String,
            private val matchInfo: String
        ) {
            /**
             * Same substitution as getProfile; the raw template is private, so callers must supply
             * a userId.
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
    }
}
