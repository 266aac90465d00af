/*
 * Picks the media and codec settings for a connection by its kind.
 */
package com.melvelor.call.peer

/** How a peer connection of one kind is set up: its media and the audio codec it prefers. */
data class ConnectionParameters(val audio: Boolean, val video: Boolean, val audioCodec: String) {
    enum class Type { Calls }

    companion object {
        fun get(type: Type) = when (type) {
            // Calls are audio only and prefer opus.
            Type.Calls -> ConnectionParameters(audio = true, video = false, audioCodec = "opus")
        }
    }
}
