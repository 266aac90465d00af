/*
 * Holds the relationship-status multi-choice filter as an immutable value. Its options come from
 * profile field metadata, its selection and lock flag from the server filter response, and every
 * edit produces a copy.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import com.melvelor.profile.data.ProfileFields

data class RelationshipStatusFilter(
    override val possibleValues: Map<Int, String>,
    override val selectedValues: List<Int>,
    override val isLocked: Boolean
) : MultiChoiceFilter {
    /**
     * A missing relation or status list yields an empty option map. The selected ids are taken as
     * sent and are not checked against that map.
     */
    constructor(responseData: FilterResponse, profileFields: ProfileFields) : this(
        profileFields.relation?.status?.associate { it.id to it.value } ?: emptyMap(),
        responseData.extended.values.relationshipStatus,
        responseData.areVipFiltersLocked
    )

    override fun reset() = copy(selectedValues = emptyList())
    override fun withSelectedValues(keys: List<Int>) =
        copy(selectedValues = keys)

    override val id = FilterId.RELATIONSHIP_STATUS

    override fun getTitle(context: Context) = context.getString(R.string.profile_data_relationshipstatus)


}
