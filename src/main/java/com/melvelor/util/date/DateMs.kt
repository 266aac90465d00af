/*
 * Subclasses java.util.Date so kotlinx.serialization encodes it through DateMsSerializer; every
 * constructor forwards to Date, and toDateTime converts to Joda.
 */
package com.melvelor.util.date

import java.util.Date
import kotlinx.serialization.Serializable
import org.joda.time.DateTime
import serialization.dates.DateMsSerializer

@Serializable(with = DateMsSerializer::class)
class DateMs : Date {
    constructor() : super()
    constructor(date: Long) : super(date)
    /**
     * As in Date, year is an offset from 1900 and month runs 0 to 11.
     */
    @Suppress("DEPRECATION")
    constructor(year: Int, month: Int, date: Int) : super(year, month, date)
    @Suppress("DEPRECATION")
    constructor(year: Int, month: Int, date: Int, hrs: Int, min: Int) :
            super(year, month, date, hrs, min)
    @Suppress("DEPRECATION")
    constructor(year: Int, month: Int, date: Int, hrs: Int, min: Int, sec: Int) :
            super(year, month, date, hrs, min, sec)
    @Suppress("DEPRECATION")
    constructor(s: String) : super(s)

    /**
     * Joda takes the millisecond instant in the default time zone.
     */
    fun toDateTime() = DateTime(this)
}
