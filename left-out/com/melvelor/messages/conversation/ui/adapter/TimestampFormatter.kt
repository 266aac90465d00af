package com.melvelor.messages.conversation.ui.adapter

import android.text.format.DateFormat

import com.melvelor.R
import com.melvelor.clock.MelvelorClock
import com.melvelor.isSameDayAs

import clock.SystemJaumoClock
import strings.StringsProvider

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formats timestamps for the conversation view
 */
class TimestampFormatter constructor(
    getBestDateTimePattern: () -> String = { getBestDatePattern() },
    private val clock: MelvelorClock = SystemJaumoClock(),
    private val stringsProvider: StringsProvider
) {

    // Two days, i.e. 172,800,000 ms.
    private val sameDayThreshold = TimeUnit.DAYS.toMillis(2)
    // The pattern and locale are fixed when the formatter is created. Later locale changes are not
    // picked up.
    private val dateFormat = SimpleDateFormat(getBestDateTimePattern(), Locale.getDefault())

    fun format2(date: Date): String {
        val now = clock.now()
        val delta = now.time - date.time

        return when {
            date.isSameDayAs(now) -> stringsProvider.getString(R.string.conversation_timestamp_today)
            // Any date not today but less than 48 h old reads as "yesterday", e.g. 40 h ago.
            // Future dates (negative delta) fall through to the full date.
            delta in 0 until sameDayThreshold -> stringsProvider.getString(R.string.conversation_timestamp_yesterday)
            else -> dateFormat.format(date)
        }
    }

    companion object {
        private fun getBestDatePattern(): String =
            DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEdMMM")
    }
}
