package com.melvelor

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat

/** ISO 8601 with the offset, as reports carry times. */
fun DateTime.toTimestamp(): String = ISODateTimeFormat.dateTime().print(this)

/** Time of day to the millisecond: log lines of one report lie close together. */
fun DateTime.toLogTimestamp(): String = DateTimeFormat.forPattern("HH:mm:ss.SSS").print(this)
