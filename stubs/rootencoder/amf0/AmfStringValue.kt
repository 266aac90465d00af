// Stand-in for RootEncoder (not served): an AMF0 string, a 2-byte length and UTF-8 bytes.
package amf0

import com.pedro.rtmp.amf.v0.AmfData
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.io.OutputStream

class AmfStringValue(var value: String = "") : AmfData(2) {
    override val size get() = 2 + value.toByteArray().size

    override fun readBody(input: InputStream) {
        val data = DataInputStream(input)
        value = String(ByteArray(data.readUnsignedShort()).also { data.readFully(it) })
    }

    override fun writeBody(output: OutputStream) {
        val bytes = value.toByteArray()
        DataOutputStream(output).writeShort(bytes.size)
        output.write(bytes)
    }

    override fun toString() = value
}
