/*
 * Models the astrological sign multi-choice filter: choices come from profile fields as an
 * id-to-label map, while the selection and lock state come from the FilterResponse, and each edit
 * returns a new copy.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import com.melvelor.profile.data.ProfileFields

data class AstrologicalSignFilter(override val possibleValues: Map<Int, String>, override val selectedValues: List<Int>, override val isLocked: Boolean) :
    MultiChoiceFilter {
    override val id = FilterId.ASTROLOGICAL_SIGN

    constructor(responseData: FilterResponse, profileFields: ProfileFields) : this(
        profileFields.astrologicalSign?.associate { it.id to it.value } ?: emptyMap(),
        responseData.extended.values.astrologicalSign,
        responseData.areVipFiltersLocked
    )

    override fun reset(): AstrologicalSignFilter = copy(selectedValues = emptyList())

    override fun withSelectedValues(keys: List<Int>): AstrologicalSignFilter = copy(selectedValues = keys)
    override fun getTitle(context: Context) = context.getString(R.string.profile_data_astrological_sign)
}
