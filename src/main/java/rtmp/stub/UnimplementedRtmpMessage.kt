/*
 * Base for RTMP messages whose header is a TYPE_0 basic header on the protocol-control chunk
 * stream. It leaves size, parsing and serialization for subclasses to override.
 */
package rtmp.stub

import com.pedro.rtmp.rtmp.chunk.ChunkStreamId
import com.pedro.rtmp.rtmp.chunk.ChunkType
import com.pedro.rtmp.rtmp.message.BasicHeader
import com.pedro.rtmp.rtmp.message.RtmpMessage
import java.io.InputStream

abstract class UnimplementedRtmpMessage : RtmpMessage(
        BasicHeader(ChunkType.TYPE_0, ChunkStreamId.PROTOCOL_CONTROL.mark)) {
    /**
     * Calling getSize, readBody or storeBody throws NotImplementedError unless a subclass overrides it.
     */
    override fun getSize(): Int = TODO("Not yet implemented")

    override fun readBody(input: InputStream) {
        TODO("Not yet implemented")
    }

    override fun storeBody(): ByteArray {
        TODO("Not yet implemented")
    }
}
