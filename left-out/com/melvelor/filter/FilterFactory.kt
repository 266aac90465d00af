/*
 * Builds one fixed sample filter setup and wraps it in the filter types the screen uses.
 * buildFilterResponse creates the FilterResponse: preset basic values, an empty list for every
 * extended list value, and fixed limits. createFilterList and createFilterSearchState pair that
 * response with the profile fields from ProfileFieldsFactory. createLoadedState places the
 * resulting list, or any list it is given, into a loaded view state.
 */
package com.melvelor.filter

import profile.edit.builder.ProfileFieldsFactory

import com.melvelor.data.PrinoZa
import com.melvelor.data.Size
import com.melvelor.filter.data.FilterItem
import com.melvelor.filter.data.LanguageFilter
import com.melvelor.filter.ui.FiltersViewState

import strings.StringsProvider

object FilterFactory {
    /**
     * The loose flag and location value go straight to buildFilterResponse, and FilterList then
     * turns that response into its ordered filter items.
     */
    fun createFilterList(
        loose: Boolean = true,
        stringsProvider: StringsProvider,
        value: FilterResponse.Location.LocationValue? = null
    ): FilterList {
        val fields = ProfileFieldsFactory.createProfileFields()
        val response = buildFilterResponse(loose, value)
        return FilterList(fields, response, stringsProvider)
    }

    /**
     * The default for filters uses the earlier parameters stringsProvider and value, so those two
     * must stay before it. Because FilterList is itself a List<FilterItem>, it fits the parameter
     * directly.
     */
    fun createLoadedState(
        stringsProvider: StringsProvider,
        value: FilterResponse.Location.LocationValue? = null,
        filters: List<FilterItem> = createFilterList(true, stringsProvider, value)
    ) = FiltersViewState.Loaded(
        "We also show people outside of your filter criteria because we can't find enough matching users",
        filters
    )

    /**
     * Uses the response defaults, which are loose filtering on and no location value.
     */
    fun createFilterSearchState() =
        LanguageFilter(buildFilterResponse(), ProfileFieldsFactory.createProfileFields())

    /**
     * Every extended list is empty rather than null, so FilterList still adds its null-checked
     * filters, such as personality or drugs, with nothing selected. The location wrapper is always
     * non-null, so LocationFilter is added even when location is null. Limits allow ages 18 to 80
     * and sizes 1000 to 2000 in the metric system. With captions null, FilterList.looseFilterText
     * comes out null.
     */
    fun buildFilterResponse(
        loose: Boolean = true,
        location: FilterResponse.Location.LocationValue? = null
    ) = FilterResponse(
        basic = FilterResponse.Basic(
            age = FilterResponse.Age(55, 25),
            distance = FilterResponse.Basic.Distance("km", "km", 100),
            gender = listOf(1),
            distanceLocked = true
        ),

        extended = FilterResponse.Extended(
            looseFiltering = loose,
            values = FilterResponse.Extended.Values(
                astrologicalSigns = emptyList(),
                bodyTypes = emptyList(),
                drinkers = emptyList(),
                drugs = emptyList(),
                educations = emptyList(),
                ethnicity = emptyList(),
                languages = emptyList(),
                nationality = emptyList(),
                partying = emptyList(),
                politics = emptyList(),
                personality = emptyList(),
                pets = emptyList(),
                relationshipSearch = emptyList(),
                relationshipStatus = emptyList(),
                relationshipType = emptyList(),
                sports = emptyList(),
                religion = emptyList(),
                children = emptyList(),
                diet = emptyList(),
                music = emptyList(),
                tattoos = emptyList(),
                size = FilterResponse.Extended.Values.Size(1800, 1600, "cm"),
                smokers = 1,
                verifiedOnly = false,
                location = FilterResponse.Location(location, "Current Location", "Location"),
                onlineOnly = false,
            ),
            locationUnlockOptions = PrinoZa(),
            unlockOptions = PrinoZa(
                tooltip = "location"
            )
        ),

        limits = FilterResponse.Limits(
            age = FilterResponse.AgeLimit(
                maxFilter = 80,
                minFilter = 18
            ),
            size = FilterResponse.SizeLimit(
                maxFilter = 2000,
                minFilter = 1000,
                system = Size.MetricSystem.METRIC
            )
        ),

        current = FilterResponse.Results(0, ""),
        captions = null
    )

}
