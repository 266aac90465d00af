// Stand-in for RootEncoder (not served): the FLV tag type of a packet.
package com.pedro.rtmp.flv

/**
 * Only AUDIO here; RootEncoder's FlvType also lists VIDEO (9).
 */
enum class FlvType(val mark: Int) {
    AUDIO(8),
}
