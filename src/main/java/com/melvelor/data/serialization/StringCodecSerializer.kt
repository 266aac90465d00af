package com.melvelor.data.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer base class for types that encode to and decode from a plain string.
 *
 * ### Example:
 *
 * ```
 * @Serializable(MyCustomTypes.Serializer::class)
 * data class MyCustomTypes(val value: String) {
 *     object Serializer: StringCodecSerializer<MyCustomTypes>(
 *         "MyCustomTypes",
 *         MyCustomTypes::encode,
 *         MyCustomTypes.Companion::decode,
 *     )
 * 
 *     fun encode() = "Encoded: $value"
 * 
 *     companion object {
 *         fun decode(value: String) = MyCustomTypes(value.substringAfter("Encoded: "))
 *     }
 * }
 * ```
 * 
 * @property serialize Function to encode an object to a string
 * @property deserialize Function to decode an object from a string
 */
abstract class StringCodecSerializer<T: Any>(
    serialName: String,
    val serialize: T.() -> String,
    val deserialize: (String) -> T,
): KSerializer<T> {

    /**
     * Declared as STRING, so formats write a bare string rather than an object.
     */
    override val descriptor = PrimitiveSerialDescriptor(
        serialName,
        PrimitiveKind.STRING,
    )

    override fun deserialize(decoder: Decoder): T {
        // The explicit invoke calls the constructor lambda, not this override. Any exception the
        // lambda throws on malformed text propagates out of decoding.
        return deserialize.invoke(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: T) {
        // serialize and deserialize must round-trip. In the example, "Encoded: x" decodes back to
        // x.
        encoder.encodeString(value.serialize())
    }
}
