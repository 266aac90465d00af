// Stand-in for RootEncoder (not served): an AMF3 string, a U29 of length << 1 | 1 and UTF-8 bytes.
package amf3

import com.pedro.rtmp.amf.v3.Amf3Data
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class Amf3StringValue(var value: String = "") : Amf3Data(6) {
    override val size get() = value.toByteArray().size.let { u29Size(it shl 1 or 1) + it }

    /** A low bit of 0 marks a reference to an earlier string; no reference table is kept here. */
    override fun readBody(input: InputStream) {
        val header = readU29(input)
        if (header and 1 == 0) throw IOException("AMF3 string reference ${header shr 1} is not supported")
        value = String(ByteArray(header shr 1).also { DataInputStream(input).readFully(it) })
    }

    override fun writeBody(output: OutputStream) {
        val bytes = value.toByteArray()
        writeU29(output, bytes.size shl 1 or 1)
        output.write(bytes)
    }

    override fun toString() = value
}
