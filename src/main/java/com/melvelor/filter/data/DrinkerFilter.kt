/*
 * Represents the drinker filter as an immutable value whose options, selection and VIP lock are
 * taken from server data at construction. Updates go through copy.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import com.melvelor.profile.data.ProfileFields

data class DrinkerFilter(
    override val possibleValues: Map<Int, String>,
    override val selectedValues: List<Int>,
    override val isLocked: Boolean
) : MultiChoiceFilter {

    override val id = FilterId.DRINKER
    override fun getTitle(context: Context) = context.getString(R.string.profile_data_drinker)
    /**
     * Clears only the selection, so options and lock state carry over into the returned copy.
     */
    override fun reset() = copy(selectedValues = emptyList())

    constructor(responseData: FilterResponse, profileFields: ProfileFields) : this(
        possibleValues = profileFields.drinker?.associate { it.id to it.value } ?: emptyMap(),
        selectedValues = responseData.extended.values.drinker,
        isLocked = responseData.areVipFiltersLocked
    )

    override fun withSelectedValues(keys: List<Int>) = copy(selectedValues = keys)
}
