// Stand-in for RootEncoder (not served): the chunk basic header, format and chunk stream id.
package com.pedro.rtmp.rtmp.message

import com.pedro.rtmp.rtmp.chunk.ChunkType

data class BasicHeader(val chunkType: ChunkType, val chunkStreamId: Int)
