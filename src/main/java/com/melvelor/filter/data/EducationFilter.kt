/*
 * Represents the education filter as an immutable value. Its title uses the profile education
 * string, its options come from profile fields, and its selection and lock state come from the
 * filter response.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import com.melvelor.profile.data.ProfileFields

data class EducationFilter(
    override val possibleValues: Map<Int, String>,
    override val selectedValues: List<Int>,
    override val isLocked: Boolean
) : MultiChoiceFilter {

    override val id = FilterId.EDUCATION
    override fun getTitle(context: Context) = context.getString(R.string.profile_data_myeducation)
    override fun reset() = copy(selectedValues = emptyList())

    constructor(responseData: FilterResponse, profileFields: ProfileFields) : this(
        possibleValues = profileFields.education?.associate { it.id to it.value } ?: emptyMap(),
        selectedValues = responseData.extended.values.education,
        isLocked = responseData.areVipFiltersLocked
    )

    /**
     * Returns a copy that holds the keys as given, in their order and with any duplicates, without
     * checking them against possibleValues.
     */
    override fun withSelectedValues(keys: List<Int>) = copy(selectedValues = keys)
}
