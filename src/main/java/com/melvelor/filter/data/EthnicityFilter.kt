/*
 * Represents the ethnicity multi-choice filter as an immutable value whose options come from
 * profile fields and whose selection and lock come from a filter response; every change returns a
 * new copy.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import com.melvelor.profile.data.ProfileFields

data class EthnicityFilter(
    override val possibleValues: Map<Int, String>,
    override val selectedValues: List<Int>,
    override val isLocked: Boolean,
) : MultiChoiceFilter {
    /**
     * A null ethnicity option list or a null selection falls back to empty, so the filter still
     * builds when either source lacks the field.
     */
    constructor(responseData: FilterResponse, profileFields: ProfileFields) : this(
        profileFields.ethnicity?.associate { it.id to it.value } ?: emptyMap(),
        responseData.extended.values.ethnicity ?: emptyList(),
        responseData.areVipFiltersLocked
    )

    override val id: FilterId = FilterId.ETHNICITY

    override fun getTitle(context: Context): String = context.getString(R.string.profile_data_ethnicity)

    override fun withSelectedValues(keys: List<Int>): EthnicityFilter {
        return copy(selectedValues = keys)
    }

    override fun reset(): EthnicityFilter {
        return copy(selectedValues = emptyList())
    }
}
