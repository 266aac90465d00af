package com.melvelor.v2

import com.melvelor.putOptional
import com.melvelor.util.buildUrl
import kotlinx.serialization.Serializable

@Serializable
class V2 {

    /**
     * Uses V2Serializer instead of the generated serializer, so its serialized form is defined
     * there.
     */
    @Serializable(with = V2Serializer::class)
    data class V2Url(val url: String) {
        fun get(): String {
            return url
        }
    }

    @Serializable
    data class Links(
        private val users: Users,
        private val tenor: Tenor
    ) {

        /**
         * The base URLs are private, so callers build Tenor URLs only through search and featured.
         */
        @Serializable
        data class Tenor(
            private val search: String,
            private val featured: String
        ) {
            fun search(query: String, limit: Int? = null, position: String? = null): String {
                // query is always put, while limit and position go through putOptional; limit is
                // sent as text, so 20 becomes "20".
                return buildUrl(search, buildMap {
                    put("query", query)
                    putOptional("limit", limit?.toString())
                    putOptional("position", position)
                })
            }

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

        @Serializable
        data class Users(
            val around: String
        )

    }
}
