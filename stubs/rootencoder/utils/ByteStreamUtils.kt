// Stand-in for RootEncoder (not served): big-endian unsigned fields of the RTMP wire format.
package utils

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.io.OutputStream

object ByteStreamUtils {
    /** Throws EOFException when the stream ends before the field does. */
    fun readUInt16(input: InputStream): Int = DataInputStream(input).readUnsignedShort()

    fun readUInt32(input: InputStream): Int = DataInputStream(input).readInt()

    fun writeUInt16(output: OutputStream, value: Int) = DataOutputStream(output).writeShort(value)

    fun writeUInt32(output: OutputStream, value: Int) = DataOutputStream(output).writeInt(value)
}
