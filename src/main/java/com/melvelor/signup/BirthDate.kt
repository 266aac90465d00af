/*
 * Plain values for the birth-date entry: the typed parts, the age gate's verdict, and the locale's
 * order of parts.
 */
package com.melvelor.signup

/** A birth date as typed: two-digit day and month, four-digit year, each null until typed. */
data class FullDate(val day: String?, val month: String?, val year: String?)

data class DayMonth(val day: String?, val month: String?)

/** The age gate's verdict on a birth date. */
sealed class BirthDateValidity {
    /**
     * A numeric date with a 1-based month, which the birthday step formats as yyyy-MM-dd.
     */
    data class Valid(val year: Int, val month: Int, val day: Int) : BirthDateValidity()
    data class TooYoung(val minAge: Int) : BirthDateValidity()
    data class TooOld(val maxAge: Int) : BirthDateValidity()
    /**
     * Also reported while the date is incomplete, and then throwable is null.
     */
    data class UnknownError(val throwable: Throwable? = null) : BirthDateValidity()
}

/** The order of the date's parts and their separator in the user's locale. */
data class LocalizedDateFormat(val components: List<Component>, val separator: String) {
    enum class Component { DAY, MONTH, YEAR }
}
