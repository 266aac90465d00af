/*
 * Holds the own-country setting as an immutable on/off value, read from the response's basic
 * section; toggling yields a flipped copy.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse

data class OwnCountryFilter(override val value: Boolean, override val isLocked: Boolean = false) :
    ToggleFilter {
    override val id: FilterId = FilterId.OWN_COUNTRY

    /**
     * Built from a response, the filter is never locked, because isLocked keeps its default of
     * false.
     */
    constructor(responseData: FilterResponse) : this(
        responseData.basic.ownCountry
    )

    override fun hasSummary(): Boolean = false

    override fun getSummary(context: Context): String = ""

    override fun getTitle(context: Context): String {
        return context.getString(R.string.filter_country_label)
    }

    /**
     * Returns this instance unchanged, so resetting keeps the current value rather than clearing
     * it.
     */
    override fun reset() = this

    override fun toggle() = copy(value = !value)
}
