package com.melvelor.v2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class V2 {

    @Serializable
    class Links(private val push: Push, private val rating: Rating) {

        @Serializable
        data class Purchase(val cancel: String, val complete: String, val initialize: String)

        /**
         * The JSON key track_event maps to trackEvent, so renaming the property keeps the wire
         * format.
         */
        @Serializable
        data class Push(val discover: String, @SerialName("track_event") val trackEvent: String)

        @Serializable
        data class Rating(val info: String)
    }
}
