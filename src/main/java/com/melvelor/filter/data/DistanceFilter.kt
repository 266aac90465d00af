/*
 * Builds the distance slider from the basic distance block of the filter answer. Option 0 is
 * labelled with the "all" string, and every other option with its number and the answer's unit.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import platform.StringsProvider

/** How far away people may be: one stop of the backend's distances, the last one without limit. */
data class DistanceFilter(
    override val possibleValues: Map<Int, String>,
    override val selectedValue: Int?,
    override val isLocked: Boolean,
) : SingleChoiceFilter {
    override val id = FilterId.DISTANCE

    constructor(responseData: FilterResponse, strings: StringsProvider) : this(
        responseData.basic.distance.options.associateWith {
            if (it == 0) strings.getString(R.string.searchfilter_all) else "$it ${responseData.basic.distance.unit}"
        },
        responseData.basic.distance.value,
        responseData.basic.distanceLocked,
    )

    override fun getTitle(context: Context) = context.getString(R.string.filter_distance_title)

    /**
     * It never counts as narrowing, whatever is chosen, so canDislike is false and the row offers
     * no reset.
     */
    override fun isActive() = false

    /**
     * Reset keeps the choice. The result equals the old filter, so FilterViewModel.change sends
     * nothing.
     */
    override fun reset() = this

    /**
     * A null key is stored as it is, and formOf then sends an empty value.
     */
    override fun withSelectedValue(key: Int?) = copy(selectedValue = key)
}
