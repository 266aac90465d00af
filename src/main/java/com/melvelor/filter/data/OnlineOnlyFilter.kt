/*
 * Represents the online-only switch as an immutable toggle whose on/off value and lock come from
 * the response's extended section.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse

data class OnlineOnlyFilter(
    override val value: Boolean,
    override val isLocked: Boolean,
) : ToggleFilter {
    constructor(responseData: FilterResponse) : this(
        responseData.extended.values.onlineOnly,
        responseData.areVipFiltersLocked
    )

    override val id: FilterId = FilterId.ONLINE_ONLY

    override fun getTitle(context: Context): String {
        return context.getString(R.string.filter_only_online_title)
    }

    /**
     * Has no summary text; the title alone describes it.
     */
    override fun getSummary(context: Context): String = ""

    /**
     * Counts as active only while switched on, and reset switches it off.
     */
    override fun isActive(): Boolean = value

    override fun toggle(): OnlineOnlyFilter {
        return copy(value = !value)
    }

    override fun reset(): OnlineOnlyFilter {
        return copy(value = false)
    }
}
