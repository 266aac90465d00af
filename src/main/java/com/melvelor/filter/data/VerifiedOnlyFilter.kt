/*
 * On/off filter for showing only verified profiles, seeded from the response's verified value and
 * the VIP lock flag.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse

data class VerifiedOnlyFilter(override val value: Boolean, override val isLocked: Boolean) : ToggleFilter {
    override val id = FilterId.VERIFIED_ONLY

    /**
     * The filter counts as active exactly when the toggle is on, so reset, which sets it to false,
     * also makes it inactive.
     */
    override fun isActive() = value

    constructor(responseData: FilterResponse) : this(
        responseData.extended.values.verified,
        responseData.areVipFiltersLocked
    )

    override fun reset(): VerifiedOnlyFilter = copy(value = false)

    override fun toggle(): VerifiedOnlyFilter = copy(value = !value)
    override fun getTitle(context: Context) = context.getString(R.string.filter_only_verified_title)
    override fun getSummary(context: Context): String = ""
    }
