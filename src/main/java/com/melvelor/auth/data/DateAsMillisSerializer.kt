/*
 * Converts a Date to and from its epoch-millisecond Long, so InitializedAccessToken's expiresAt is
 * stored as a plain number. The LONG primitive descriptor matches the encodeLong and decodeLong
 * calls below.
 */
package com.melvelor.auth.data

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Stores a token's expiry as epoch milliseconds. */
internal object DateAsMillisSerializer : KSerializer<Date> {
    override val descriptor = PrimitiveSerialDescriptor("com.melvelor.auth.data.Date", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeLong(value.time)

    override fun deserialize(decoder: Decoder) = Date(decoder.decodeLong())
}
