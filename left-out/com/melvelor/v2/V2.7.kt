package com.melvelor.v2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, currentVersion has no default, so "current_version" must be present
 * even when null; every other field is required and non-null.
 */
@Serializable
data class V2(
    val changelog: String,
    val minimum: String,
    @SerialName("current_version")
    val currentVersion: String?,
    val links: Links
) {
    @Serializable
    data class Links(
        val boost: Boost,
        val call: Call,
        val connections: Connections
    ) {
        @Serializable
        data class Boost(
            val purchase: String,
            val activate: String,
            val status: String
        )

        /**
         * Decoding fails if "manage_tpl" is missing.
         */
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
    }
}
