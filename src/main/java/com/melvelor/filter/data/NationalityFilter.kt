/*
 * Represents the nationality multi-choice filter as an immutable value built from profile field
 * options and the response's extended selection and VIP lock; changes return new copies.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import com.melvelor.profile.data.ProfileFields

data class NationalityFilter(
    override val possibleValues: Map<Int, String>,
    override val selectedValues: List<Int>,
    override val isLocked: Boolean,
) : MultiChoiceFilter {
    /**
     * Both the option list and the selected ids fall back to empty when null, and the lock follows
     * the same VIP flag the other extended filters here use.
     */
    constructor(responseData: FilterResponse, profileFields: ProfileFields) : this(
        profileFields.nationality?.associate { it.id to it.value } ?: emptyMap(),
        responseData.extended.values.nationality ?: emptyList(),
        responseData.areVipFiltersLocked
    )

    override val id: FilterId = FilterId.NATIONALITY

    override fun getTitle(context: Context): String = context.getString(R.string.profile_data_nationality)

    override fun withSelectedValues(keys: List<Int>): NationalityFilter {
        return copy(selectedValues = keys)
    }

    override fun reset(): NationalityFilter {
        return copy(selectedValues = emptyList())
    }
}
