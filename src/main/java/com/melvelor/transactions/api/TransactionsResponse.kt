/*
 * Describes one page of the coins history as the backend sends it. A custom serializer decodes
 * dates from plain day strings into Joda LocalDate values.
 */
package com.melvelor.transactions.api

import com.melvelor.icon.MelvelorIcon
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.joda.time.LocalDate

/** One page of the coins history, newest first; [nextPageToken] asks for the next one. */
@Serializable
data class TransactionsResponse(
    val items: List<Transaction>,
    val nextPageToken: String? = null,
) {
    @Serializable
    data class Transaction(
        @Serializable(with = IsoLocalDateSerializer::class) val date: LocalDate,
        val label: String,
        val amount: Int,
        val icon: MelvelorIcon? = null,
    )
}

/** A day as "yyyy-MM-dd". */
object IsoLocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor = PrimitiveSerialDescriptor("IsoLocalDate", PrimitiveKind.STRING)

    /**
     * LocalDate.toString gives the ISO year-month-day form that parse reads back, so a value
     * round-trips unchanged.
     */
    override fun serialize(encoder: Encoder, value: LocalDate) = encoder.encodeString(value.toString())

    /**
     * A string that parse cannot read throws, and that fails the decoding of the whole response.
     */
    override fun deserialize(decoder: Decoder): LocalDate = LocalDate.parse(decoder.decodeString())
}
