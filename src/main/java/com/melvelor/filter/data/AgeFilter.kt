/*
 * Holds the age range filter as an immutable value built from a FilterResponse, where each change
 * returns a new copy through withRange. Its labels and summary are read from string resources with
 * the selected bounds formatted in.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.classes.seekbar.Range
import com.melvelor.filter.FilterResponse
import kotlin.ranges.coerceIn

data class AgeFilter(override val selectedRange: Range, override val isLocked: Boolean = false) :
    RangeFilter {
    override val id = FilterId.AGE

    override fun isActive() = false

    constructor(responseData: FilterResponse) : this(
        Range(
            responseData.limits.age.min,
            responseData.limits.age.max,
            responseData.basic.age.min,
            responseData.basic.age.max,
            2
        )
    )

    override fun reset(): AgeFilter = this

    /**
     * Clamps each requested bound into selectedRange.absoluteMin..absoluteMax before copying; with
     * absolute bounds 18..99, withRange(10, 120) yields min 18 and max 99.
     */
    override fun withRange(min: Int, max: Int) = copy(
        selectedRange = selectedRange.copy(
            min = min.coerceIn(selectedRange.absoluteMin, selectedRange.absoluteMax),
            max = max.coerceIn(selectedRange.absoluteMin, selectedRange.absoluteMax)
        )
    )

    override fun getTitle(context: Context): String = context.getString(R.string.age)

    override fun getSummary(context: Context): String {
        // A locked filter shows an empty summary instead of the range text.
        return if (isLocked) "" else context.getString(R.string.lookingfor_filter_age_range, selectedRange.min, selectedRange.max);
    }

    override fun getFromLabel(context: Context): String {
        return context.getString(R.string.lookingfor_filter_age_from, selectedRange.min)
    }

    override fun getToLabel(context: Context): String {
        return context.getString(R.string.lookingfor_filter_age_to, selectedRange.max)
    }

}
