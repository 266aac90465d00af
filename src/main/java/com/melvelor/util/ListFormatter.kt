/*
 * The interface has one implementation here, which asks ICU's ListFormatter for the default
 * locale's list pattern.
 */
package com.melvelor.util

/** Words a list of names as one phrase ("Ann and Mia"). */
interface ListFormatter {
    fun format(items: List<String>): String
}

/** The device locale's list pattern. */
object DefaultListFormatter : ListFormatter {
    override fun format(items: List<String>): String = android.icu.text.ListFormatter.getInstance().format(items)
}
