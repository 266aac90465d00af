/*
 * A read-only list of filter items, built once from a FilterResponse in a fixed display order. All
 * List calls are delegated to that built list. The public constructor builds the items through the
 * companion's buildFilters, then hands them to the private constructor along with the response.
 * Loose-filter caption text and unlock options are also read from the response and exposed as
 * properties.
 */
package com.melvelor.filter

import com.melvelor.filter.data.AgeFilter
import com.melvelor.filter.data.AstrologicalSignFilter
import com.melvelor.filter.data.BodyTypeFilter
import com.melvelor.filter.data.ChildrenFilter
import com.melvelor.filter.data.DistanceFilter
import com.melvelor.filter.data.DietFilter
import com.melvelor.filter.data.DrinkerFilter
import com.melvelor.filter.data.DrugsFilter
import com.melvelor.filter.data.EducationFilter
import com.melvelor.filter.data.EthnicityFilter
import com.melvelor.filter.data.FilterItem
import com.melvelor.filter.data.GenderFilter
import com.melvelor.filter.data.LanguageFilter
import com.melvelor.filter.data.LocationFilter
import com.melvelor.filter.data.MusicFilter
import com.melvelor.filter.data.NationalityFilter
import com.melvelor.filter.data.OnlineOnlyFilter
import com.melvelor.filter.data.OwnCountryFilter
import com.melvelor.filter.data.PartyingFilter
import com.melvelor.filter.data.PersonalityFilter
import com.melvelor.filter.data.PetsFilter
import com.melvelor.filter.data.PoliticsFilter
import com.melvelor.filter.data.RelationshipSearchFilter
import com.melvelor.filter.data.RelationshipStatusFilter
import com.melvelor.filter.data.RelationshipTypeFilter
import com.melvelor.filter.data.ReligionFilter
import com.melvelor.filter.data.SizeFilter
import com.melvelor.filter.data.SmokerFilter
import com.melvelor.filter.data.SportsFilter
import com.melvelor.filter.data.TattoosFilter
import com.melvelor.filter.data.VerifiedOnlyFilter
import com.melvelor.profile.data.ProfileFields

import platform.StringsProvider

/**
 * The private constructor lets the built list and the response arrive together. Through "by
 * filters", size, get and iteration all come from that list, which never changes after
 * construction.
 */
class FilterList private constructor(
    response: FilterResponse,
    private val filters: List<FilterItem>
) : List<FilterItem> by filters {
    /**
     * buildFilters sits in the companion because an argument to this(...) cannot call instance
     * members before the object exists.
     */
    constructor(
        fields: ProfileFields,
        response: FilterResponse,
        stringsProvider: StringsProvider,
    ) : this(
        response,
        buildFilters(
            fields,
            response,
            stringsProvider
        )
    )

    /**
     * This is null whenever captions is null, as in FilterFactory's sample response.
     */
    val looseFilterText = response.captions?.looseFilter

    /**
     * Both unlock options are copied from response.extended when the list is built and do not
     * change afterwards.
     */
    val unlockOptions = response.extended.unlockOptions
    val locationUnlockOptions = response.extended.locationUnlockOptions

    companion object {
        /**
         * The order of the add calls is the order of the list. Twenty-two filters are always
         * added. Location, relationship type, personality, nationality, ethnicity, politics, drugs
         * and partying are added only when their response value is non-null, giving thirty items
         * at most. FilterFactory's sample yields all thirty, because its lists are empty rather
         * than null.
         */
        private fun buildFilters(
            fields: ProfileFields,
            response: FilterResponse,
            stringsProvider: StringsProvider,
        ): List<FilterItem> = buildList {
            // Gender, distance and smoker filters take the strings provider. Most of the other
            // filters take the profile fields.
            add(GenderFilter(response, stringsProvider))
            add(AgeFilter(response))
            add(
                DistanceFilter(
                    response,
                    stringsProvider
                )
            )
            add(OwnCountryFilter(response))
            // The filter receives the non-null location value itself, so it never has to handle a
            // missing location.
            response.extended.values.location?.let {
                add(LocationFilter(response, it))
            }
            add(RelationshipSearchFilter(response, fields))
            add(VerifiedOnlyFilter(response))
            add(OnlineOnlyFilter(response))
            add(SizeFilter(response))
            add(
                BodyTypeFilter(
                    response,
                    fields
                )
            )
            add(LanguageFilter(response, fields))
            add(
                EducationFilter(
                    response,
                    fields
                )
            )
            add(
                RelationshipStatusFilter(
                    response,
                    fields
                )
            )
            // An empty list still adds this filter. Only a null value from the response leaves it
            // out of the list.
            if (response.extended.values.relationshipType != null) {
                add(
                    RelationshipTypeFilter(
                        response,
                        fields
                    )
                )
            }
            add(
                AstrologicalSignFilter(
                    response,
                    fields
                )
            )
            add(ReligionFilter(response, fields))
            if (response.extended.values.personality != null) {
                add(PersonalityFilter(response, fields))
            }
            if (response.extended.values.nationality != null) {
                add(
                    NationalityFilter(
                        response,
                        fields
                    )
                )
            }
            if (response.extended.values.ethnicity != null) {
                add(
                    EthnicityFilter(
                        response,
                        fields
                    )
                )
            }
            if (response.extended.values.politics != null) {
                add(
                    PoliticsFilter(
                        response,
                        fields
                    )
                )
            }

            // The smoker filter reads a single value (the sample uses 1) and is built with the
            // strings provider rather than the profile fields.
            add(
                SmokerFilter(
                    response,
                    stringsProvider
                )
            )
            add(
                DrinkerFilter(
                    response,
                    fields
                )
            )
            if (response.extended.values.drugs != null) {
                add(
                    DrugsFilter(
                        response,
                        fields
                    )
                )
            }
            if (response.extended.values.partying != null) {
                add(PartyingFilter(response, fields))
            }
            add(SportsFilter(response, fields))
            add(
                TattoosFilter(
                    response,
                    fields
                )
            )
            add(PetsFilter(response, fields))
            add(
                MusicFilter(
                    response,
                    fields
                )
            )
            add(DietFilter(response, fields))
            add(
                ChildrenFilter(
                    response,
                    fields
                )
            )
        }
    }
}
