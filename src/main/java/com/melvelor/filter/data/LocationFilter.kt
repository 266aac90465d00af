/*
 * Models the location row. The place comes from the answer's location value, the title and
 * fallback subtitle come from the backend text, and the row is locked when location unlock options
 * exist.
 */
package com.melvelor.filter.data

import android.content.Context
import com.melvelor.filter.FilterResponse

/** The place searched from; with no [value] the search goes from where the user is. */
data class LocationFilter(
    val value: FilterResponse.Location.LocationValue?,
    private val title: String,
    private val subtitle: String,
    override val isLocked: Boolean = false,
) : FilterItem {
    override val id = FilterId.LOCATION

    /**
     * Locked exactly when the answer carries unlock options for location.
     */
    constructor(responseData: FilterResponse, location: FilterResponse.Location) : this(
        location.value,
        location.title,
        location.subtitle,
        responseData.extended.locationUnlockOptions != null,
    )

    val isSelected: Boolean get() = value != null

    fun title(context: Context) = title

    /**
     * Shows the chosen place's name, else the backend's subtitle; the context is not used.
     */
    fun subtitle(context: Context) = value?.name ?: subtitle

    override fun getTitle(context: Context) = title

    /**
     * Active only while a place is chosen.
     */
    override fun isActive() = isSelected

    override fun label(context: Context) = subtitle(context)

    /**
     * Clears the place. When none was chosen the copy is equal, so no request is sent.
     */
    override fun reset() = copy(value = null)
}
