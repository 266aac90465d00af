/*
 * On creation it loads the own user, publishes the user's location, or else their city, as
 * current, and picks the country used for searches. search queries the backend with that country
 * and the typed text and publishes the matching cities. save hands the chosen city to
 * LocationSaver and sets saved on success.
 */
package com.melvelor.profile.edit.fields

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.location.picker.data.City
import com.melvelor.me.MeLoader
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.profile.edit.logic.LocationSaver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.serialization.Serializable
import timber.log.Timber
import java.net.URLEncoder

/**
 * Finds the cities whose name starts with what the user typed, in the country the user lives in
 * (else the first the backend lists), and saves the one picked through [LocationSaver].
 */
class EditLocationViewModel(
    private val networkHelper: CoroutineNetworkHelper,
    private val meLoader: MeLoader,
    private val locationSaver: LocationSaver,
) : ViewModel() {
    val cities = MutableStateFlow<List<City>>(emptyList())
    val current = MutableStateFlow<City?>(null)
    val saved = MutableStateFlow(false)

    /**
     * These private classes mirror only the JSON fields this editor reads.
     */
    @Serializable
    private class Countries(val countries: List<CountryItem> = emptyList())

    @Serializable
    private class CountryItem(val id: Int)

    @Serializable
    private class Cities(val cities: List<CityItem> = emptyList())

    @Serializable
    private class CityItem(val id: String, val caption: String, val area: String? = null)

    private var countryId: Int? = null

    init {
        viewModelScope.launch {
            try {
                val location = meLoader.getMe().await().let { it.location ?: it.city }
                current.value = location?.let(LocationMappersKt::toCity)
                // The user's own country takes precedence; the first entry of the countries list
                // is used only when that country is unknown.
                countryId = location?.let(LocationMappersKt::toCountry)?.id
                    ?: networkHelper.get(COUNTRIES_PATH, Countries::class).countries.firstOrNull()?.id
            } catch (e: Exception) {
                Timber.w(e, "Location editor failed")
            }
        }
    }

    fun search(text: String) = viewModelScope.launch {
        // Until the init step has set a country, searches are ignored and the previous results
        // remain.
        val country = countryId ?: return@launch
        cities.value = try {
            // The trimmed text is URL-encoded, so " san jose " is sent as san+jose.
            val query = URLEncoder.encode(text.trim(), "UTF-8")
            networkHelper.get("$SEARCH_PATH?countryId=$country&text=$query", Cities::class).cities
                .map { City(it.id.toInt(), it.caption, it.area) }
        } catch (e: Exception) {
            Timber.w(e, "City search failed")
            // A failed search clears the list instead of keeping the old results.
            emptyList()
        }
    }

    fun save(city: City) = viewModelScope.launch {
        try {
            locationSaver.updateCityAndReload(city)
            // saved stays false on failure, so the editor stays open.
            saved.value = true
        } catch (e: Exception) {
            Timber.w(e, "Saving the city failed")
        }
    }

    private companion object {
        const val COUNTRIES_PATH = "data/countries"
        const val SEARCH_PATH = "signup/autocomplete/city"
    }
}
