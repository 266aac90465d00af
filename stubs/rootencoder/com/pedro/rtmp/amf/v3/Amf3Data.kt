// Stand-in for RootEncoder (not served): AMF3 values, each a marker byte followed by its body.
package com.pedro.rtmp.amf.v3

import amf3.Amf3StringValue
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

abstract class Amf3Data(private val marker: Int) {
    /** Bytes of the body; the marker byte is not counted. */
    abstract val size: Int

    abstract fun readBody(input: InputStream)

    abstract fun writeBody(output: OutputStream)

    fun readHeader(input: InputStream) {
        val read = DataInputStream(input).readUnsignedByte()
        if (read != marker) throw IOException("AMF3 marker $read where $marker was expected")
    }

    fun writeHeader(output: OutputStream) = output.write(marker)

    companion object {
        /** Reads one whole value, marker and body, of the scalar types. */
        fun getAmf3Data(input: InputStream): Amf3Data {
            val data = when (val marker = DataInputStream(input).readUnsignedByte()) {
                in 0..3 -> Amf3Constant(marker)
                4 -> Amf3Integer()
                5 -> Amf3Double()
                6 -> Amf3StringValue()
                else -> throw IOException("unsupported AMF3 marker $marker")
            }
            data.readBody(input)
            return data
        }

        /** U29: 7 bits in each of up to three bytes with the high bit set to go on, 8 in a fourth. */
        internal fun readU29(input: InputStream): Int {
            val data = DataInputStream(input)
            var value = 0
            repeat(3) {
                val b = data.readUnsignedByte()
                value = (value shl 7) or (b and 0x7F)
                if (b and 0x80 == 0) return value
            }
            return (value shl 8) or data.readUnsignedByte()
        }

        internal fun writeU29(output: OutputStream, value: Int) {
            val v = value and 0x1FFFFFFF
            when (u29Size(v)) {
                1 -> output.write(v)
                2 -> output.write(byteArrayOf((v shr 7 or 0x80).toByte(), (v and 0x7F).toByte()))
                3 -> output.write(byteArrayOf(
                    (v shr 14 or 0x80).toByte(), (v shr 7 or 0x80).toByte(), (v and 0x7F).toByte(),
                ))
                else -> output.write(byteArrayOf(
                    (v shr 22 or 0x80).toByte(), (v shr 15 or 0x80).toByte(), (v shr 8 or 0x80).toByte(), v.toByte(),
                ))
            }
        }

        internal fun u29Size(value: Int): Int = when (value and 0x1FFFFFFF) {
            in 0 until 0x80 -> 1
            in 0x80 until 0x4000 -> 2
            in 0x4000 until 0x200000 -> 3
            else -> 4
        }
    }
}

/** undefined (0), null (1), false (2) and true (3): the marker is the whole value. */
internal class Amf3Constant(private val marker: Int) : Amf3Data(marker) {
    override val size = 0

    override fun readBody(input: InputStream) = Unit

    override fun writeBody(output: OutputStream) = Unit

    override fun toString() = listOf("undefined", "null", "false", "true")[marker]
}

/** A signed 29-bit integer in U29 form. */
internal class Amf3Integer(var value: Int = 0) : Amf3Data(4) {
    override val size get() = u29Size(value)

    override fun readBody(input: InputStream) {
        value = readU29(input) shl 3 shr 3
    }

    override fun writeBody(output: OutputStream) = writeU29(output, value)

    override fun toString() = value.toString()
}

internal class Amf3Double(var value: Double = 0.0) : Amf3Data(5) {
    override val size = 8

    override fun readBody(input: InputStream) {
        value = DataInputStream(input).readDouble()
    }

    override fun writeBody(output: OutputStream) = DataOutputStream(output).writeDouble(value)

    override fun toString() = value.toString()
}
