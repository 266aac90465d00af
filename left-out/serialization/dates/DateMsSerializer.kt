package serialization.dates

import com.melvelor.data.serialization.StringCodecSerializer
import com.melvelor.util.date.DateMs

/**
 * Both directions use DateFormats, so its pattern alone sets the string form.
 */
object DateMsSerializer : StringCodecSerializer<DateMs>(
    serialName = "DateMs",
    format = { it.toDateTime().toString(DateFormats.pattern()) },
    parse = { DateMs(DateFormats.formatter().parseDateTime(it).toDate().time) },
)
