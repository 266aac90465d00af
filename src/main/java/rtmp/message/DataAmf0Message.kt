package rtmp.message

import amf0.AmfStringValue
import com.pedro.rtmp.amf.v0.AmfData
import com.pedro.rtmp.rtmp.chunk.ChunkStreamId
import com.pedro.rtmp.rtmp.chunk.ChunkType
import com.pedro.rtmp.rtmp.message.BasicHeader
import com.pedro.rtmp.rtmp.message.MessageType
import java.io.ByteArrayOutputStream
import java.io.InputStream

class DataAmf0Message(
    private var name: String = "",
    timestamp: Int = 0,
    streamId: Int = 0,
    basicHeader: BasicHeader = BasicHeader(ChunkType.TYPE_0, ChunkStreamId.OVER_CONNECTION.mark),
): BodySizedRtmpMessage(timestamp, streamId, basicHeader) {
    private val data = mutableListOf<AmfData>()

    override fun getType(): MessageType = MessageType.DATA_AMF0

    /**
     * The name counts as its size plus one. Each value counts as its size plus one.
     */
    init {
        val nameData = AmfStringValue(this.name)
        setBodySize(getBodySize() + nameData.size + 1)
        data.forEach { setBodySize(getBodySize() + it.size + 1) }
        header.messageLength = getBodySize()
    }

    /**
     * Clearing the list and the total first means a reused instance does not keep values from an
     * earlier read.
     */
    override fun readBody(input: InputStream) {
        data.clear()
        setBodySize(0)
        val nameData = AmfStringValue()
        nameData.readHeader(input)
        nameData.readBody(input)
        name = nameData.value
        setBodySize(getBodySize() + nameData.size + 1)
        // Values are read until the total reaches header.messageLength. For example, a name of
        // size 12 plus values of size 9 and 1 totals 13 + 10 + 2 = 25. Each value adds at least
        // one, so every pass raises the total.
        while (getBodySize() < header.messageLength) {
            val amfData = AmfData.getAmfData(input)
            data.add(amfData)
            setBodySize(getBodySize() + amfData.size + 1)
        }
    }

    /**
     * The name must be written before the values, in the same order that readBody reads them back.
     */
    override fun storeBody(): ByteArray {
        val output = ByteArrayOutputStream()
        val nameData = AmfStringValue(name)
        nameData.writeHeader(output)
        nameData.writeBody(output)
        data.forEach {
            it.writeHeader(output)
            it.writeBody(output)
        }
        return output.toByteArray()
    }

    override fun toString(): String {
        return "Data(name='$name', data=$data, bodySize=${getBodySize()})"
    }
}
