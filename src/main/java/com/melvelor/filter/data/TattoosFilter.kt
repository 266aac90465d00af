/*
 * Tattoos multi-choice filter built like the other profile-field filters; each edit or reset
 * returns a new immutable copy rather than changing this one.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import com.melvelor.profile.data.ProfileFields

data class TattoosFilter (override val possibleValues: Map<Int, String>, override val selectedValues: List<Int>, override val isLocked: Boolean) :
    MultiChoiceFilter {
    override val id = FilterId.TATTOOS

    constructor(responseData: FilterResponse, profileFields: ProfileFields) : this(
        profileFields.tattoos?.associate { it.id to it.value } ?: emptyMap(),
        responseData.extended.values.tattoos,
        responseData.areVipFiltersLocked
    )

    override fun reset(): TattoosFilter = copy(selectedValues = emptyList())

    override fun withSelectedValues(keys: List<Int>): TattoosFilter = copy(selectedValues = keys)
    override fun getTitle(context: Context) = context.getString(R.string.profile_data_tattoos)
}
