/*
 * Represents the gender filter as an immutable multi-choice value with a fixed set of three
 * localized options and the genders selected in the response's basic section.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import platform.StringsProvider

data class GenderFilter(
    override val selectedValues: List<Int>,
    override val isLocked: Boolean = false,
    override val possibleValues: Map<Int, String>,
) : MultiChoiceFilter {
    /**
     * isLocked keeps its default of false here; keys 1, 2 and 3 map to the male, female and other
     * labels.
     */
    constructor(responseData: FilterResponse, context: StringsProvider) : this(
        responseData.basic.genders,
        possibleValues = buildMap {
            put(1, context.getString(R.string.lookingfor_filter_gender_male))
            put(2, context.getString(R.string.lookingfor_filter_gender_female))
            put(3, context.getString(R.string.gender_other))
        })

    override val id: FilterId = FilterId.GENDER

    override fun getTitle(context: Context): String =
        context.getString(R.string.profile_data_lookingfor)

    /**
     * An empty list leaves the selection unchanged, so this call can never clear it.
     */
    override fun withSelectedValues(keys: List<Int>): GenderFilter {
        return if (keys.isEmpty()) this else copy(selectedValues = keys)
    }

    override fun reset(): GenderFilter {
        return this // not resettable
    }

    /**
     * Reports inactive whatever genders are selected.
     */
    override fun isActive(): Boolean {
        return false
    }
}
