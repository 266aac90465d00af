/*
 * Models an ads payload for kotlinx.serialization, with nested event and prefetch groups.
 */
package com.melvelor.v2

import kotlinx.serialization.Serializable

@Serializable
data class Ads(
    val idfa: String? = null,
    val event:  Event? = null,
    val banners:  String? = null,
    val prefetch:  Prefetch? = null,
    val rvaImpression: String,
    val fundingChoice: String
) {
    @Serializable
    data class Event(
        val view:  String? = null,
        val request:  String? = null
    )

    @Serializable
    data class Prefetch(
        val warmup:  String? = null
    )
}
