package serialization.dates

import com.melvelor.data.serialization.StringCodecSerializer
import com.melvelor.util.date.DateMs

/**
 * Both directions use DateFormats, so its pattern alone sets the string form.
 */
object DateMsSerializer : StringCodecSerializer<DateMs>(
    serialName = "DateMs",
    serialize = { toDateTime().toString(DateFormats.pattern()) },
    deserialize = { DateMs(DateFormats.formatter().parseDateTime(it).toDate().time) },
)
