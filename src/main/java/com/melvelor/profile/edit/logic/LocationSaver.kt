/*
 * Sends the chosen city's id to the edit-location API, then reloads the current user's data,
 * suspending until both steps finish.
 */
package com.melvelor.profile.edit.logic

import com.melvelor.location.picker.data.City
import com.melvelor.me.MeLoader
import com.melvelor.profile.edit.fields.EditLocationApi

import kotlinx.coroutines.rx2.await

import javax.inject.Inject

class LocationSaver @Inject constructor(private val editLocationApi: EditLocationApi, private val meLoader: MeLoader) {
    /**
     * The reload starts only after the update completes, and await rethrows an error from either
     * step.
     */
    suspend fun updateCityAndReload(city: City) {
        editLocationApi.updateCity(city.id)
            .andThen(meLoader.load())
            .await()
    }
}
