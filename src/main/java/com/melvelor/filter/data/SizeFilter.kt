/*
 * Models the body height filter as an immutable range. The constructor takes the absolute limits,
 * the stored selection and the unit from the server response. withRange and reset return copies
 * with a new selectedRange. The summary and label methods read the same range and format each
 * bound with the stored unit.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.classes.seekbar.Range
import com.melvelor.data.Size
import com.melvelor.filter.FilterResponse
import java.util.Locale

data class SizeFilter(
    override val selectedRange: Range,
    override val isLocked: Boolean,
    private val unit: String
) : RangeFilter {
    /**
     * The first two Range arguments are the response limits and the next two the stored selection.
     * A null selected bound falls back to the matching limit.
     */
    constructor(responseData: FilterResponse) : this(
        Range(
            responseData.limits.size.min,
            responseData.limits.size.max,
            responseData.extended.values.size.min ?: responseData.limits.size.min,
            responseData.extended.values.size.max ?: responseData.limits.size.max,
            2
        ),
        responseData.areVipFiltersLocked,
        responseData.extended.values.size.unit
    )

    /**
     * Each bound is clamped to the absolute limits. For example, with limits 140 to 210,
     * withRange(120, 250) stores min 140 and max 210.
     */
    override fun withRange(min: Int, max: Int): RangeFilter {
        return copy(
            selectedRange = getRange().copy(
                min = min.coerceIn(getRange().absoluteMin, getRange().absoluteMax),
                max = max.coerceIn(getRange().absoluteMin, getRange().absoluteMax)
            )
        )
    }

    override val id = FilterId.SIZE


    private fun formatValue(value: Int, context: Context) = Size(value, unit).format(context)

    override fun getTitle(context: Context) = context.getString(R.string.body_height)

    override fun getSummary(context: Context): String {
        // A locked filter shows no summary at all.
        if (isLocked) {
            return ""
        }
        val min = getRange().min
        val max = getRange().max
        // An empty selection or the full range means no restriction
        if (min == 0 && max == 0 || min == getRange().absoluteMin && max == getRange().absoluteMax) {
            return context.getString(R.string.searchfilter_all)
        }
        return String.format(Locale.US, "%s - %s", formatValue(min, context), formatValue(max, context))
    }

    /**
     * The prefix is a fixed entry of the items string array, followed by the lower bound formatted
     * in the stored unit.
     */
    override fun getFromLabel(context: Context): String {
        return String.format(
            Locale.US,
            "%s %s",
            context.resources.getStringArray(R.array.items)[11],
            formatValue(getRange().min, context)
        )
    }

    override fun getToLabel(context: Context): String {
        return String.format(
            Locale.US,
            "%s %s",
            context.resources.getStringArray(R.array.items)[12],
            formatValue(getRange().max, context)
        )
    }

    fun getRange() = selectedRange

    /**
     * Widens the selection to the full absolute range, which getSummary then reports as the "all"
     * text.
     */
    override fun reset(): RangeFilter =
        copy(selectedRange = getRange().copy(min = getRange().absoluteMin, max = getRange().absoluteMax))

}
