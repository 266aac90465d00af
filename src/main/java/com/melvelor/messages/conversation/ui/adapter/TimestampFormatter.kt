/*
 * Turns a date into a conversation label. A date on the clock's current day or the day before gets
 * a localized today or yesterday string; any other date is shown in a locale-ordered weekday, day
 * and short month pattern.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.text.format.DateFormat

import com.melvelor.R
import com.melvelor.clock.MelvelorClock
import com.melvelor.isSameDayAs

import com.melvelor.clock.SystemMelvelorClock
import platform.StringsProvider

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formats timestamps for the conversation view
 */
class TimestampFormatter constructor(
    getBestDateTimePattern: () -> String = { getBestDatePattern() },
    private val clock: MelvelorClock = SystemMelvelorClock(),
    private val stringsProvider: StringsProvider
) {

    // The pattern and the default locale are read once, at construction, so a later locale change
    // only affects new formatters.
    private val dateFormat = SimpleDateFormat(getBestDateTimePattern(), Locale.getDefault())

    fun format(date: Date): String {
        val now = clock.now().toDate()

        // Example: when now is a Tuesday, a Tuesday date gives the today string, a Monday date
        // gives the yesterday string, and a Sunday date is formatted with the pattern.
        return when {
            date.isSameDayAs(now) -> stringsProvider.getString(R.string.conversation_timestamp_today)
            // Only the calendar day before today reads as "yesterday"; future dates get the full date.
            date.isSameDayAs(Date(now.time - TimeUnit.DAYS.toMillis(1))) -> stringsProvider.getString(R.string.conversation_timestamp_yesterday)
            else -> dateFormat.format(date)
        }
    }

    companion object {
        private fun getBestDatePattern(): String =
            DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEdMMM")
    }
}
