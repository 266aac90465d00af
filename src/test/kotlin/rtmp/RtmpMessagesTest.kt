/*
 * Round-trip checks of RTMP message bodies: AMF0 and AMF3 data messages are read from a stream and
 * written back unchanged, and a user control message's buffer-length event is stored, sized and
 * read back.
 */
package rtmp

import com.pedro.rtmp.rtmp.message.control.Type
import java.io.ByteArrayInputStream
import java.io.IOException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import rtmp.message.DataAmf0Message
import rtmp.message.DataAmf3Message
import rtmp.usercontrol.UserControlEvent
import rtmp.usercontrol.UserControlMessage

class RtmpMessagesTest {

    /**
     * Builds bytes from Ints so values above 127 can be written plainly; toByte keeps the low 8
     * bits.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun amf0DataReadsValuesUpToTheMessageLengthAndWritesThemBack() {
        // "@x", 1.0, true
        val body = bytes(2, 0, 2, '@'.code, 'x'.code, 0, 0x3F, 0xF0, 0, 0, 0, 0, 0, 0, 1, 1)
        // One byte is appended past the body so the test can see that the reader stops at the
        // header's message length.
        val input = ByteArrayInputStream(body + bytes(0x55))
        val message = DataAmf0Message().apply { header.messageLength = body.size }
        message.readBody(input)
        // Only that extra byte is left unread.
        assertEquals(1, input.available())
        assertEquals(body.size, message.getSize())
        // storeBody has to reproduce the bytes it read exactly.
        assertArrayEquals(body, message.storeBody())
    }

    @Test
    fun amf3DataKeepsTheNameItRead() {
        // "ab", 5, true
        val body = bytes(6, 5, 'a'.code, 'b'.code, 4, 5, 3)
        // The message length is set before reading, as in the AMF0 test, where it bounds how much
        // is read.
        val message = DataAmf3Message().apply { header.messageLength = body.size }
        message.readBody(ByteArrayInputStream(body))
        assertEquals(body.size, message.getSize())
        assertArrayEquals(body, message.storeBody())
    }

    @Test
    fun userControlBufferLengthCountsItsTenBytes() {
        val sent = UserControlMessage(Type.SET_BUFFER_LENGTH, UserControlEvent(1, 3000))
        val body = sent.storeBody()
        // The stored body is these ten bytes, and getSize reports the same count.
        assertArrayEquals(bytes(0, 3, 0, 0, 0, 1, 0, 0, 0x0B, 0xB8), body)
        assertEquals(10, sent.getSize())
        val read = UserControlMessage()
        read.readBody(ByteArrayInputStream(body))
        // The toString of the message read back shows the type, the event's data and buffer
        // length, and the body size.
        assertEquals("UserControl(type=SET_BUFFER_LENGTH, event=Event(data=1, bufferLength=3000), bodySize=10)", "$read")
        // This six-byte input is expected to make readBody throw an IOException.
        assertThrows(IOException::class.java) { read.readBody(ByteArrayInputStream(bytes(0, 5, 0, 0, 0, 0))) }
    }
}
