/*
 * Builds the body type multi-choice filter from two sources: ids and labels from profile fields,
 * and selected ids plus the VIP lock flag from the server response.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import com.melvelor.profile.data.ProfileFields

data class BodyTypeFilter(override val possibleValues: Map<Int, String>, override val selectedValues: List<Int>, override val isLocked: Boolean) :
    MultiChoiceFilter {
    override val id = FilterId.BODY_TYPE

    constructor(responseData: FilterResponse, profileFields: ProfileFields) : this(
        profileFields.bodyType?.associate { it.id to it.value } ?: emptyMap(),
        responseData.extended.values.bodyType,
        responseData.areVipFiltersLocked
    )

    /**
     * Resetting keeps the choices and the lock flag and clears only the selected ids.
     */
    override fun reset(): BodyTypeFilter = copy(selectedValues = emptyList())

    /**
     * Stores the given keys as they are, without checking them against possibleValues.
     */
    override fun withSelectedValues(keys: List<Int>): BodyTypeFilter = copy(selectedValues = keys)
    override fun getTitle(context: Context) = context.getString(R.string.profile_data_body_type)
}
