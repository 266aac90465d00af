package rtmp.message

import amf3.Amf3StringValue
import com.pedro.rtmp.amf.v3.Amf3Data
import com.pedro.rtmp.rtmp.chunk.ChunkStreamId
import com.pedro.rtmp.rtmp.chunk.ChunkType
import com.pedro.rtmp.rtmp.message.BasicHeader
import com.pedro.rtmp.rtmp.message.MessageType
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * Same layout as DataAmf0Message, but the name and values use AMF3 types.
 */
class DataAmf3Message(
    private val name: String = "",
    timestamp: Int = 0,
    streamId: Int = 0,
    basicHeader: BasicHeader = BasicHeader(ChunkType.TYPE_0, ChunkStreamId.OVER_CONNECTION.mark),
): BodySizedRtmpMessage(timestamp, streamId, basicHeader) {
    private val data = mutableListOf<Amf3Data>()

    override fun d(): MessageType = MessageType.DATA_AMF3

    init {
        val nameData = Amf3StringValue(this.name)
        setBodySize(getBodySize() + nameData.size + 1)
        data.forEach { setBodySize(getBodySize() + it.a() + 1) }
    }

    /**
     * The total restarts at zero and counts the name plus one, then each value's a() plus one.
     */
    override fun f(input: InputStream) {
        data.clear()
        setBodySize(0)
        val nameData = Amf3StringValue()
        nameData.readHeader(input)
        nameData.readBody(input)
        setBodySize(getBodySize() + nameData.size + 1)
        // Reading stops once the total reaches b().b().
        while (getBodySize() < b().b()) {
            val amfData = Amf3Data.getAmf3Data(input)
            data.add(amfData)
            setBodySize(getBodySize() + amfData.a() + 1)
        }
    }

    /**
     * The name comes first, then each value's f and e output, in list order.
     */
    override fun g(): ByteArray {
        val out = ByteArrayOutputStream()
        val nameData = Amf3StringValue(name)
        nameData.writeHeader(out)
        nameData.writeBody(out)
        data.forEach {
            it.f(out)
            it.e(out)
        }
        return out.toByteArray()
    }

    override fun toString(): String {
        return "Data(name='$name', data=$data, bodySize=${getBodySize()})"
    }
}
