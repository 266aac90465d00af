/*
 * Defaults let fields the backend leaves out still decode. Selections arrive as integer codes or
 * lists of them. Limits holds the age and size bounds, and the VIP lock is derived from the
 * presence of unlock offers rather than sent as a flag.
 */
package com.melvelor.filter

import com.melvelor.data.PrinoZa
import kotlinx.serialization.Serializable

/**
 * The backend's filter answer: the basic filters everyone has, the extended ones (locked without
 * VIP, when [Extended.unlockOptions] offers the way to unlock them) and the bounds of the ranges.
 */
@Serializable
data class FilterResponse(
    val basic: Basic,
    val extended: Extended,
    val limits: Limits,
    val captions: Captions? = null,
) {
    /**
     * True exactly when unlockOptions was sent; an absent or null field means the extended filters
     * are open.
     */
    val areVipFiltersLocked: Boolean get() = extended.unlockOptions != null

    @Serializable
    data class Age(val min: Int, val max: Int)

    @Serializable
    data class Basic(
        val age: Age,
        val distance: Distance,
        val genders: List<Int>,
        val distanceLocked: Boolean = false,
        val ownCountry: Boolean = false,
    ) {
        /** [value] is one of [options], in [unit]; 0 stands for no limit. */
        @Serializable
        data class Distance(val unit: String, val options: List<Int>, val value: Int)
    }

    @Serializable
    data class Extended(
        val looseFiltering: Boolean = false,
        val values: Values,
        val unlockOptions: PrinoZa? = null,
        val locationUnlockOptions: PrinoZa? = null,
    ) {
        /** A null list leaves its filter out of the screen; an empty one shows it unselected. */
        @Serializable
        data class Values(
            val location: Location? = null,
            val relationshipSearch: List<Int> = emptyList(),
            val verified: Boolean = false,
            val onlineOnly: Boolean = false,
            val size: SizeValue,
            val bodyType: List<Int> = emptyList(),
            val languages: List<Int> = emptyList(),
            val education: List<Int> = emptyList(),
            val relationshipStatus: List<Int> = emptyList(),
            val relationshipType: List<Int>? = null,
            val astrologicalSign: List<Int> = emptyList(),
            val religion: List<Int> = emptyList(),
            val personality: List<Int>? = null,
            val nationality: List<Int>? = null,
            val ethnicity: List<Int>? = null,
            val politics: List<Int>? = null,
            val smoker: Int? = null,
            val drinker: List<Int> = emptyList(),
            val drugs: List<Int>? = null,
            val partying: List<Int>? = null,
            val sports: List<Int> = emptyList(),
            val tattoos: List<Int> = emptyList(),
            val pets: List<Int> = emptyList(),
            val music: List<Int> = emptyList(),
            val diet: List<Int> = emptyList(),
            val children: List<Int> = emptyList(),
        )

        @Serializable
        data class SizeValue(val min: Int? = null, val max: Int? = null, val unit: String)
    }

    /** The place searched from when it is not where the user is. */
    @Serializable
    data class Location(val value: LocationValue? = null, val title: String, val subtitle: String) {
        @Serializable
        data class LocationValue(val id: Long, val name: String)
    }

    @Serializable
    data class Limits(val age: Age, val size: Age)

    @Serializable
    data class Captions(val looseFilter: String? = null)
}
