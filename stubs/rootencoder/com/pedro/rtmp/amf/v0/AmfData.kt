// Stand-in for RootEncoder (not served): AMF0 values, each a marker byte followed by its body.
package com.pedro.rtmp.amf.v0

import amf0.AmfStringValue
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

abstract class AmfData(private val marker: Int) {
    /** Bytes of the body; the marker byte is not counted. */
    abstract val size: Int

    abstract fun readBody(input: InputStream)

    abstract fun writeBody(output: OutputStream)

    fun readHeader(input: InputStream) {
        val read = DataInputStream(input).readUnsignedByte()
        if (read != marker) throw IOException("AMF0 marker $read where $marker was expected")
    }

    fun writeHeader(output: OutputStream) = output.write(marker)

    companion object {
        /** Reads one whole value, marker and body, of the types a data message carries. */
        fun getAmfData(input: InputStream): AmfData {
            // Only these six markers are read and any other throws, so undefined (6) or a strict
            // array (10) fails here, while RootEncoder's reader decodes those types as well.
            val data = when (val marker = DataInputStream(input).readUnsignedByte()) {
                0 -> AmfNumber()
                1 -> AmfBoolean()
                2 -> AmfStringValue()
                3 -> AmfProperties(marker, counted = false)
                5 -> AmfNull()
                8 -> AmfProperties(marker, counted = true)
                else -> throw IOException("unsupported AMF0 marker $marker")
            }
            data.readBody(input)
            return data
        }
    }
}

internal class AmfNumber(var value: Double = 0.0) : AmfData(0) {
    override val size = 8

    override fun readBody(input: InputStream) {
        value = DataInputStream(input).readDouble()
    }

    override fun writeBody(output: OutputStream) = DataOutputStream(output).writeDouble(value)

    override fun toString() = value.toString()
}

internal class AmfBoolean(var value: Boolean = false) : AmfData(1) {
    override val size = 1

    override fun readBody(input: InputStream) {
        value = DataInputStream(input).readUnsignedByte() != 0
    }

    override fun writeBody(output: OutputStream) = output.write(if (value) 1 else 0)

    override fun toString() = value.toString()
}

internal class AmfNull : AmfData(5) {
    override val size = 0

    override fun readBody(input: InputStream) = Unit

    override fun writeBody(output: OutputStream) = Unit

    override fun toString() = "null"
}

/**
 * An object (marker 3) or an ECMA array (marker 8, with a 4-byte count first): named values ended
 * by an empty name and the object-end marker 9.
 */
internal class AmfProperties(marker: Int, private val counted: Boolean) : AmfData(marker) {
    val properties = LinkedHashMap<String, AmfData>()

    override val size
        get() = (if (counted) 4 else 0) + 3 +
            properties.entries.sumOf { (name, value) -> AmfStringValue(name).size + 1 + value.size }

    override fun readBody(input: InputStream) {
        properties.clear()
        if (counted) DataInputStream(input).readInt()
        while (true) {
            val name = AmfStringValue().apply { readBody(input) }.value
            if (name.isEmpty()) break
            properties[name] = getAmfData(input)
        }
        val end = DataInputStream(input).readUnsignedByte()
        if (end != 9) throw IOException("AMF0 object end marker $end")
    }

    override fun writeBody(output: OutputStream) {
        if (counted) DataOutputStream(output).writeInt(properties.size)
        properties.forEach { (name, value) ->
            AmfStringValue(name).writeBody(output)
            value.writeHeader(output)
            value.writeBody(output)
        }
        AmfStringValue().writeBody(output)
        output.write(9)
    }

    override fun toString() = properties.toString()
}
