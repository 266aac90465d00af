package com.melvelor.data.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer base class for types encoded as an int code, e.g. enums:
 * <pre>
 * enum class Foo {
 *     BAR,
 *     BAZ,
 * }
 * 
 * object FooSerializer: CodedEnumSerializer<Foo>(
 *     "Foo",
 *     { foo: Foo -> foo.ordinal + 1 },
 *     { ordinal: Int -> Foo.values()[ordinal - 1] },
 * )
 * </pre>
 *
 * @property serialize Function to serialize an enum constant to the primitive value
 * @property deserialize Function to deserialize from the primitive value
 */
abstract class CodedEnumSerializer<T: Any>(
    serialName: String,
    val serialize: T.() -> Int,
    val deserialize: (Int) -> T,
): KSerializer<T> {
    /**
     * Declared as INT, so formats write a bare number rather than an object.
     */
    override val descriptor = PrimitiveSerialDescriptor(
        serialName,
        PrimitiveKind.INT,
    )

    override fun deserialize(decoder: Decoder): T {
        // The explicit invoke calls the constructor lambda, not this override. A code the lambda
        // cannot map, such as 0 in the example, throws out of decoding.
        return deserialize.invoke(decoder.decodeInt())
    }

    override fun serialize(encoder: Encoder, value: T) {
        // Must be the inverse of deserialize, or a written value reads back as another constant.
        encoder.encodeInt(value.serialize())
    }
}
