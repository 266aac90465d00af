/*
 * Reads and writes the body of an RTMP user control message. The body is a 16-bit event type and a
 * 32-bit event value, plus a 32-bit buffer length for a set-buffer-length event. The header is
 * always a type 0 chunk on the protocol control chunk stream. readBody replaces type, event and
 * bodySize with what it reads from the stream. storeBody writes out the current type and event.
 */
package rtmp.usercontrol

import utils.ByteStreamUtils

import com.pedro.rtmp.rtmp.chunk.ChunkStreamId
import com.pedro.rtmp.rtmp.chunk.ChunkType
import com.pedro.rtmp.rtmp.message.BasicHeader
import com.pedro.rtmp.rtmp.message.MessageType
import com.pedro.rtmp.rtmp.message.RtmpMessage
import com.pedro.rtmp.rtmp.message.control.Type

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class UserControlMessage(
    type: Type = Type.PING_REQUEST,
    event: UserControlEvent = UserControlEvent(-1, -1)
) : RtmpMessage(BasicHeader(ChunkType.TYPE_0, ChunkStreamId.PROTOCOL_CONTROL.mark)) {

  private val name = "UserControl"
  private var type = type
  private var event = event
  /**
   * A 2-byte type plus 4 bytes of event data, and 4 more when a buffer length is set.
   */
  private var bodySize = if (event.bufferLength != -1) 10 else 6

  override fun getSize() = bodySize
  override fun getType() = MessageType.USER_CONTROL

  override fun readBody(input: InputStream) {
    bodySize = 0

    val type = ByteStreamUtils.readUInt16(input)
    // A code that matches no Type ends the read with an IOException. By that point bodySize is
    // already 0 and event still holds its earlier value.
    this.type = Type.entries.find { it.mark == type }
        ?: throw IOException("unknown user control type: $type")
    bodySize += 2

    val data = ByteStreamUtils.readUInt32(input)
    bodySize += 4

    // Only SET_BUFFER_LENGTH reads a third field, which makes the body 10 bytes. Every other type
    // stops at 6 bytes.
    event = if (this.type == Type.SET_BUFFER_LENGTH) {
      val bufferLength = ByteStreamUtils.readUInt32(input)
      bodySize += 4
      UserControlEvent(data, bufferLength)
    } else {
      UserControlEvent(data)
    }
  }

  override fun storeBody(): ByteArray {
    val bos = ByteArrayOutputStream()
    ByteStreamUtils.writeUInt16(bos, type.mark)
    ByteStreamUtils.writeUInt32(bos, event.data)
    if (event.bufferLength != -1) ByteStreamUtils.writeUInt32(bos, event.bufferLength)
    return bos.toByteArray()
  }

  override fun toString(): String {
    return "UserControl(type=$type, event=$event, bodySize=$bodySize)"
  }
}
