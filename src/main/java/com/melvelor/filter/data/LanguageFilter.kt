/*
 * Represents the language multi-choice filter as an immutable value built from profile field
 * options and the response's extended selection and VIP lock; every change returns a new copy.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import com.melvelor.profile.data.ProfileFields

data class LanguageFilter(
    override val possibleValues: Map<Int, String>,
    override val selectedValues: List<Int>,
    override val isLocked: Boolean,
) : MultiChoiceFilter {
    /**
     * Only the option list has a fallback to empty when null; the selected language ids are passed
     * through as the response holds them.
     */
    constructor(responseData: FilterResponse, profileFields: ProfileFields) : this(
        profileFields.languages?.associate { it.id to it.value } ?: emptyMap(),
        responseData.extended.values.languages,
        responseData.areVipFiltersLocked
    )

    override val id: FilterId = FilterId.LANGUAGE

    override fun getTitle(context: Context): String = context.getString(R.string.profile_data_language)

    override fun withSelectedValues(keys: List<Int>): LanguageFilter {
        return copy(selectedValues = keys)
    }

    override fun reset(): LanguageFilter {
        return copy(selectedValues = emptyList())
    }
}
