/*
 * Maps the boost status payload. Its defaults let missing fields decode as no active boost, zero
 * boosts, a factor of 1, and empty texts and packages. activeUntil is read and written as an
 * ISO-8601 string through Joda-Time's DateTime.
 */
package com.melvelor.boost.api.data

import com.melvelor.boost.Package
import com.melvelor.data.PrinoZa
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.joda.time.DateTime

/** The user's boost as `links.boost.status` tells it, with the sheet's texts and packages. */
@Serializable
data class BoostResponse(
    @Serializable(with = IsoDateTimeSerializer::class)
    val activeUntil: DateTime? = null,
    val boostsAvailable: Int = 0,
    val reachFactor: Float = 1f,
    val dialog: PrinoZa? = null,
    val zappingHeaderLabel: String? = null,
    val title: String = "",
    val subtitle: String = "",
    val packages: List<Package> = emptyList(),
)

/** A point in time as an ISO-8601 string. */
object IsoDateTimeSerializer : KSerializer<DateTime> {
    override val descriptor = PrimitiveSerialDescriptor("IsoDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: DateTime) = encoder.encodeString(value.toString())

    /**
     * DateTime.parse throws on a string it cannot read, and that fails the decoding of the whole
     * response.
     */
    override fun deserialize(decoder: Decoder): DateTime = DateTime.parse(decoder.decodeString())
}
