/*
 * Holds the relationship-type multi-choice filter as an immutable value. It is built from profile
 * field options and the server filter response, and reset and withSelectedValues return copies
 * instead of mutating.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import com.melvelor.profile.data.ProfileFields

data class RelationshipTypeFilter(
    override val possibleValues: Map<Int, String>,
    override val selectedValues: List<Int>,
    override val isLocked: Boolean
) : MultiChoiceFilter {
    /**
     * The response's type selection may be null, and then it becomes an empty list, so
     * selectedValues is never null. Missing type options give an empty map.
     */
    constructor(responseData: FilterResponse, profileFields: ProfileFields) : this(
        profileFields.relation?.type?.associate { it.id to it.value } ?: emptyMap(),
        responseData.extended.values.relationshipType.orEmpty(),
        responseData.areVipFiltersLocked
    )

    override fun reset() = copy(selectedValues = emptyList())
    override fun withSelectedValues(keys: List<Int>) =
        copy(selectedValues = keys)

    override val id = FilterId.RELATIONSHIP_TYPE

    override fun getTitle(context: Context) = context.getString(R.string.profile_data_relationship_type)


}
