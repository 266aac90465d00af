package com.melvelor.v2

import kotlinx.serialization.Serializable

@Serializable
class V2 {

    @Serializable
    class Links {
        @Serializable
        data class AudioContext(val heartbeat: String,
                                val notifyMute: String,
                                val trackTalkingTime: String) {
            /**
             * An empty companion object lets extension functions be declared on the type's
             * companion.
             */
            companion object {}
        }
        @Serializable
        data class AppStart(val rooted: String) {
            companion object {}
        }
        companion object {}
    }

    companion object {}
}
