/*
 * Models the diet filter as an immutable value. Its options come from profile fields, its current
 * choice and lock state come from the filter response, and changes produce copies.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import com.melvelor.profile.data.ProfileFields

data class DietFilter(
    override val possibleValues: Map<Int, String>,
    override val selectedValues: List<Int>,
    override val isLocked: Boolean
) : MultiChoiceFilter {

    override val id = FilterId.DIET
    override fun getTitle(context: Context) = context.getString(R.string.profile_data_diet)
    override fun reset() = copy(selectedValues = emptyList())

    /**
     * The options map is empty when the profile fields carry no diet list.
     */
    constructor(responseData: FilterResponse, profileFields: ProfileFields) : this(
        possibleValues = profileFields.diet?.associate { it.id to it.value } ?: emptyMap(),
        selectedValues = responseData.extended.values.diet,
        isLocked = responseData.areVipFiltersLocked
    )

    /**
     * Keys are stored as given and are not checked against possibleValues.
     */
    override fun withSelectedValues(keys: List<Int>) = copy(selectedValues = keys)
}
