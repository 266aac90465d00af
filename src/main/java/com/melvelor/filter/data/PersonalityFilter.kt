/*
 * Holds the personality filter as an immutable value. The selectable options come from the profile
 * fields, keyed by id with their labels. The chosen ids and the lock state come from the filter
 * response. Resetting or choosing new ids returns a copy.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import com.melvelor.profile.data.ProfileFields

data class PersonalityFilter(
    override val possibleValues: Map<Int, String>,
    override val selectedValues: List<Int>,
    override val isLocked: Boolean
) : MultiChoiceFilter {
    override val id: FilterId = FilterId.PERSONALITY

    /**
     * A null personality selection in the response becomes an empty list.
     */
    constructor(responseData: FilterResponse, profileFields: ProfileFields) : this(
        possibleValues = profileFields.personality?.associate {
            // If ids repeat, associate keeps the last label seen for that id.
            it.id to it.value
        } ?: emptyMap(),
        selectedValues = responseData.extended.values.personality ?: emptyList(),
        isLocked = responseData.areVipFiltersLocked
    )

    override fun getTitle(context: Context): String {
        return context.getString(R.string.profile_data_personality)
    }

    override fun reset() = copy(selectedValues = emptyList())

    /**
     * Keys are stored as given, with no check against the ids in possibleValues.
     */
    override fun withSelectedValues(keys: List<Int>) =
        copy(selectedValues = keys)
}
