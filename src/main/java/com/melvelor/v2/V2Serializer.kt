/*
 * Lets kotlinx.serialization read and write V2Url as a bare JSON string: encoding takes the url
 * field, and decoding wraps the string back into a V2Url.
 */
package com.melvelor.v2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A V2 url travels as the plain url string. */
object V2Serializer : KSerializer<V2.V2Url> {
    /**
     * Declares a string primitive under this serial name.
     */
    override val descriptor = PrimitiveSerialDescriptor("com.melvelor.v2.V2Url", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: V2.V2Url) = encoder.encodeString(value.url)

    override fun deserialize(decoder: Decoder) = V2.V2Url(decoder.decodeString())
}
