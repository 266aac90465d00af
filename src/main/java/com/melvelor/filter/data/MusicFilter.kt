/*
 * Represents the music multi-choice filter as an immutable value built from profile field options
 * and the response's extended selection and VIP lock; changes return new copies.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.R
import com.melvelor.filter.FilterResponse
import com.melvelor.profile.data.ProfileFields

data class MusicFilter(
    override val possibleValues: Map<Int, String>,
    override val selectedValues: List<Int>,
    override val isLocked: Boolean,
) : MultiChoiceFilter {
    /**
     * Options map each field id to its value, or are empty when the profile has no music list; the
     * selection is used as received.
     */
    constructor(responseData: FilterResponse, profileFields: ProfileFields) : this(
        profileFields.music?.associate { it.id to it.value } ?: emptyMap(),
        responseData.extended.values.music,
        responseData.areVipFiltersLocked
    )

    override val id: FilterId = FilterId.MUSIC

    override fun getTitle(context: Context): String = context.getString(R.string.profile_data_music)

    override fun withSelectedValues(keys: List<Int>): MusicFilter {
        return copy(selectedValues = keys)
    }

    override fun reset(): MusicFilter {
        return copy(selectedValues = emptyList())
    }
}
