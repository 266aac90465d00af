/*
 * Validates birth dates typed as separate day, month and year text and reshapes each field while
 * it is typed. All parsing shares one non-lenient dd/MM/yyyy formatter, so impossible dates such
 * as 31/02 fail rather than roll over. The normalize and pad functions return replacement text and
 * a cursor position, or null to keep the input unchanged.
 */
package com.melvelor.signup

import com.melvelor.clock.MelvelorClock
import helper.AgeCalculator
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

internal object BirthDateValidator {

    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US).apply { isLenient = false }

    fun validateBirthDate(
        fullDate: FullDate,
        minAge: Int?,
        maxAge: Int?,
        melvelorClock: MelvelorClock
    ): BirthDateValidity {
        try {
            val (day, month, year) = fullDate
            // A null component becomes the text "null", which fails to parse and lands in the
            // catch block, so the !! conversions below never see null.
            val date = dateFormat.parse("$day/$month/$year")

            val age = AgeCalculator.calculateAge(date, melvelorClock.now())
            if (date == null) {
                return BirthDateValidity.UnknownError(NullPointerException())
            } else if (age > (maxAge ?: 99)) {
                return BirthDateValidity.TooOld(maxAge ?: 99)
            } else if (age < (minAge ?: 18)) {
                return BirthDateValidity.TooYoung(minAge ?: 18)
            }
            return BirthDateValidity.Valid(
                year!!.toInt(), month!!.toInt(), day!!.toInt()
            )
        } catch (e: Exception) {
            return BirthDateValidity.UnknownError(e)
        }
    }

    fun getLocalizedDateFormat(locale: Locale): LocalizedDateFormat {
        val formatter =
            DateFormat.getDateInstance(DateFormat.SHORT, locale) as SimpleDateFormat
        val localizedPattern: String =
            formatter.toLocalizedPattern().uppercase(Locale.ROOT)
        val dayIndex = localizedPattern.indexOf("D")
        val monthIndex = localizedPattern.indexOf("M")
        val yearIndex = localizedPattern.indexOf("Y")
        // The separator is the first character left after the letters are removed, or "/" when
        // none remains.
        val separator = localizedPattern
            .replace("D", "")
            .replace("M", "")
            .replace("Y", "")
            .firstOrNull()

        // order the components by their position in the localized pattern
        val components = listOf(dayIndex, monthIndex, yearIndex).sorted().map {
            // For example, a pattern "M/d/yy" becomes "M/D/YY", with M at 0, D at 2 and Y at 4,
            // giving MONTH, DAY, YEAR.
            when (it) {
                dayIndex -> LocalizedDateFormat.Component.DAY
                monthIndex -> LocalizedDateFormat.Component.MONTH
                else -> LocalizedDateFormat.Component.YEAR
            }
        }
        return LocalizedDateFormat(components, separator?.toString() ?: "/")
    }

    fun hasValidFullDateLengths(fullDate: FullDate) = fullDate.day?.length == 2 &&
            fullDate.month?.length == 2 &&
            fullDate.year?.length == 4

    fun hasValidDayMonthLengths(dayMonth: DayMonth) = dayMonth.day?.length == 2 &&
            dayMonth.month?.length == 2

    fun isValidDayMonth(dayMonth: DayMonth) = try {
        // 2020 is a leap year, so 29/02 is accepted as a day and month.
        val date = dateFormat.parse("${dayMonth.day}/${dayMonth.month}/2020")
        date?.time ?: -1 > 0
    } catch (e: Exception) {
        false
    }

    /**
     * A single character gets a leading zero, so "5" becomes "05" and "0" becomes "01".
     */
    fun padFirstDayDigit(sequence: CharSequence?): BirthDateUpdate? {
        if (sequence?.length ?: 0 == 1) {
            val seq = if (sequence == "0") "1" else sequence
            return BirthDateUpdate("0$seq", 2)
        }
        return null
    }

    /**
     * A lone digit 4–9 is padded ("5" to "05"). Three characters shrink to two by dropping a
     * leading zero ("012" to "12") or else the middle one ("123" to "13"). Values over 31 keep
     * only their first digit ("35" to "3"), and "00" becomes "0".
     */
    fun normalizeDayInput(sequence: CharSequence?): BirthDateUpdate? = when {
        sequence?.length ?: 0 == 1 && sequence?.toString()?.toIntOrNull() ?: -1 > 3 ->
            BirthDateUpdate("0$sequence", 2)
        sequence?.length ?: 0 > 2 && sequence?.first() == '0' ->
            BirthDateUpdate(sequence.subSequence(1, 3).toString(), 2)
        sequence?.length ?: 0 > 2 ->
            BirthDateUpdate("${sequence?.first()}${sequence?.last()}", 2)
        sequence?.toString()?.toIntOrNull() ?: -1 > 31 -> BirthDateUpdate(sequence?.first()?.toString(), 1)
        "00" == sequence?.toString() -> BirthDateUpdate("0", 1)
        else -> null
    }

    /**
     * Follows the day rules with a limit of 12: "2" to "9" are padded, and "15" is cut to "1".
     */
    fun normalizeMonthInput(sequence: CharSequence?): BirthDateUpdate? = when {
        sequence?.length ?: 0 == 1 && sequence?.toString()?.toIntOrNull() ?: -1 > 1 ->
            BirthDateUpdate("0$sequence", 2)
        sequence?.length ?: 0 > 2 && sequence?.first() == '0' ->
            BirthDateUpdate(sequence.subSequence(1, 3).toString(), 2)
        sequence?.length ?: 0 > 2 ->
            BirthDateUpdate("${sequence?.first()}${sequence?.last()}", 2)
        sequence?.toString()?.toIntOrNull() ?: -1 > 12 -> BirthDateUpdate(sequence?.first()?.toString(), 1)
        "00" == sequence?.toString() -> BirthDateUpdate("0", 1)
        else -> null
    }

    /**
     * A lone "0" clears the field. A lone 3–9 gets a 19 prefix ("7" to "197"), and text longer
     * than four characters is truncated. "1" and "2" stay as typed.
     */
    fun normalizeYearInput(sequence: CharSequence?): BirthDateUpdate? = when {
        sequence?.length ?: 0 == 1 && sequence?.toString()?.toIntOrNull() ?: -1 == 0 ->
            BirthDateUpdate("", 0)
        sequence?.length ?: 0 == 1 && sequence?.toString()?.toIntOrNull() ?: -1 > 2 ->
            BirthDateUpdate("19$sequence", 3)
        sequence?.length ?: 0 > 4 -> BirthDateUpdate(sequence?.subSequence(0, 4)?.toString(), 4)
        else -> null
    }
}
