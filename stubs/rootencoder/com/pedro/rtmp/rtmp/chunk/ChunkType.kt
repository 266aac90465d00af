// Stand-in for RootEncoder (not served): the chunk header format; type 0 carries the full header.
package com.pedro.rtmp.rtmp.chunk

/**
 * Only format 0 here; RootEncoder's ChunkType also has TYPE_1 to TYPE_3.
 */
enum class ChunkType(val mark: Int) {
    TYPE_0(0),
}
