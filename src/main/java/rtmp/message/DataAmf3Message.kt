/*
 * Holds an RTMP data message in AMF3 form: a name string followed by a list of Amf3Data values.
 * The body size lives in BodySizedRtmpMessage. The constructor sets it from the name, readBody
 * counts it up while parsing until it reaches header.messageLength, and storeBody writes the name
 * and values back out.
 */
package rtmp.message

import amf3.Amf3StringValue
import com.pedro.rtmp.amf.v3.Amf3Data
import com.pedro.rtmp.rtmp.chunk.ChunkStreamId
import com.pedro.rtmp.rtmp.chunk.ChunkType
import com.pedro.rtmp.rtmp.message.BasicHeader
import com.pedro.rtmp.rtmp.message.MessageType
import java.io.ByteArrayOutputStream
import java.io.InputStream

class DataAmf3Message(
    private var name: String = "",
    timestamp: Int = 0,
    streamId: Int = 0,
    basicHeader: BasicHeader = BasicHeader(ChunkType.TYPE_0, ChunkStreamId.OVER_CONNECTION.mark),
): BodySizedRtmpMessage(timestamp, streamId, basicHeader) {
    /**
     * Only readBody fills this list, so a newly built message has no values.
     */
    private val data = mutableListOf<Amf3Data>()

    override fun getType(): MessageType = MessageType.DATA_AMF3

    /**
     * Runs after the parent init and replaces its starting length of 0. The list is still empty
     * here, so messageLength equals the name's size plus one.
     */
    init {
        val nameData = Amf3StringValue(this.name)
        setBodySize(getBodySize() + nameData.size + 1)
        data.forEach { setBodySize(getBodySize() + it.size + 1) }
        header.messageLength = getBodySize()
    }

    /**
     * The total restarts at zero and counts the name plus one, then each value's size plus one.
     */
    override fun readBody(input: InputStream) {
        // Clearing first lets the same instance be read again without keeping old values or
        // counts.
        data.clear()
        setBodySize(0)
        val nameData = Amf3StringValue()
        nameData.readHeader(input)
        nameData.readBody(input)
        name = nameData.value
        setBodySize(getBodySize() + nameData.size + 1)
        // Reading stops once the total reaches header.messageLength.
        while (getBodySize() < header.messageLength) {
            // If messageLength is no bigger than the name's counted size, the loop never runs and
            // the list stays empty.
            val amfData = Amf3Data.getAmf3Data(input)
            data.add(amfData)
            setBodySize(getBodySize() + amfData.size + 1)
        }
    }

    /**
     * The name comes first, then each value's header and body, in list order.
     */
    override fun storeBody(): ByteArray {
        val out = ByteArrayOutputStream()
        val nameData = Amf3StringValue(name)
        nameData.writeHeader(out)
        nameData.writeBody(out)
        data.forEach {
            it.writeHeader(out)
            it.writeBody(out)
        }
        return out.toByteArray()
    }

    override fun toString(): String {
        return "Data(name='$name', data=$data, bodySize=${getBodySize()})"
    }
}
