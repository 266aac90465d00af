package com.melvelor.v2

import kotlinx.serialization.Serializable

@Serializable
class V2 {
    @Serializable
    data class Links(
        val verification: Verification
    ) {

        @Serializable
        data class Verification(
            private val info: String,
            val video: Video
        ) {
            // The info link carries a "{userId}" placeholder that is filled in per user
            fun getInfo(userId: String): String {
                // Every "{userId}" occurrence is replaced, so "/v/{userId}" with "42" gives
                // "/v/42"; a link without it is returned unchanged.
                return info.replace("{userId}", userId)
            }

            @Serializable
            data class Video(
                val error: String,
                val info: String,
                val log: String,
                val review: String,
                val start: String
            )

        }

    }
}
