/*
 * Sports multi-choice filter: possible values map each sports id to its label from profile fields,
 * while the selected ids and locking come from the FilterResponse.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import com.melvelor.profile.data.ProfileFields

data class SportsFilter(override val possibleValues: Map<Int, String>, override val selectedValues: List<Int>, override val isLocked: Boolean) :
    MultiChoiceFilter {
    override val id = FilterId.SPORTS

    constructor(responseData: FilterResponse, profileFields: ProfileFields) : this(
        profileFields.sports?.associate { it.id to it.value } ?: emptyMap(),
        responseData.extended.values.sports,
        responseData.areVipFiltersLocked
    )

    override fun reset(): SportsFilter = copy(selectedValues = emptyList())

    override fun withSelectedValues(keys: List<Int>): SportsFilter = copy(selectedValues = keys)
    override fun getTitle(context: Context) = context.getString(R.string.profile_data_sports)
}
