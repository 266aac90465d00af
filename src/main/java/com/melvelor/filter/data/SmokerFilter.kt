/*
 * Builds the smoker slider with three fixed stops labelled from the app's strings, reading the
 * chosen stop and the VIP lock from the filter answer.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import platform.StringsProvider

/** Whether people smoke: any, no or yes, on a slider; its labels are the app's own strings. */
data class SmokerFilter(
    override val possibleValues: Map<Int, String>,
    override val selectedValue: Int?,
    override val isLocked: Boolean,
) : SingleChoiceFilter {
    override val id = FilterId.SMOKER

    /**
     * Keys 0, 1 and 2, in that order, are both the slider stops and the values saved. A missing
     * answer value becomes 0, and the filter is locked together with the VIP filters.
     */
    constructor(responseData: FilterResponse, strings: StringsProvider) : this(
        mapOf(
            0 to strings.getString(R.string.searchfilter_all),
            1 to strings.getString(R.string.filter_smoker_no),
            2 to strings.getString(R.string.filter_smoker_yes),
        ),
        responseData.extended.values.smoker ?: 0,
        responseData.areVipFiltersLocked,
    )

    override fun getTitle(context: Context) = context.getString(R.string.profile_data_smoker)

    /**
     * Null is read as 0, so only 1 or 2 narrow the search.
     */
    override fun isActive() = (selectedValue ?: 0) != 0

    /**
     * Reset sets 0, not null. An untouched filter (0) therefore resets to an equal copy, and no
     * request is sent.
     */
    override fun reset() = copy(selectedValue = 0)

    /**
     * Any key is stored as given; only 0, 1 and 2 have labels.
     */
    override fun withSelectedValue(key: Int?) = copy(selectedValue = key)
}
