/*
 * Converts java.util.Date to and from a UTC string of the form yyyy-MM-dd'T'HH:mm:ssZ for
 * kotlinx.serialization. Any parse or print error is rethrown as SerializationException, which
 * carries the offending value and keeps the cause.
 */
package serialization.dates

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object DateSerializer : KSerializer<Date> {
    /**
     * The pattern has no milliseconds, so serializing drops them and a round trip keeps only whole
     * seconds. Output always prints the offset as +0000 because of withZoneUTC.
     */
    private val formatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZoneUTC()

    /**
     * Declared as a primitive string so formats encode it as a plain string value.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Date {
        val string = decoder.decodeString()
        return try {
            formatter.parseDateTime(string).toDate()
        } catch (e: Exception) {
            throw SerializationException("Unable to deserialize date: $string", e)
        }
    }

    override fun serialize(encoder: Encoder, value: Date) {
        try {
            encoder.encodeString(formatter.print(value.time))
        } catch (e: Exception) {
            throw SerializationException("Unable to serialize date: $value", e)
        }
    }
}
