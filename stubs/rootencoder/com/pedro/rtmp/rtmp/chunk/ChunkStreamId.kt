// Stand-in for RootEncoder (not served): chunk stream ids; 2 is reserved for protocol control.
package com.pedro.rtmp.rtmp.chunk

/**
 * Two ids only; RootEncoder's enum also names the chunk streams used for audio and video.
 */
enum class ChunkStreamId(val mark: Int) {
    PROTOCOL_CONTROL(2),
    OVER_CONNECTION(3),
}
