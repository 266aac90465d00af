/*
 * Posts the city id, converted to a string, under the cityId key, so 42 is sent as "42"; success
 * or error comes back through the Completable.
 */
package com.melvelor.profile.edit.fields

import com.melvelor.network.RxNetworkHelper
import io.reactivex.Completable

/** Saves the city the user lives in. */
class EditLocationApi(private val rxNetworkHelper: RxNetworkHelper) {
    fun updateCity(cityId: Int): Completable = rxNetworkHelper.post(LOCATION_PATH, mapOf("cityId" to cityId.toString()))

    private companion object {
        const val LOCATION_PATH = "me/data/location"
    }
}
