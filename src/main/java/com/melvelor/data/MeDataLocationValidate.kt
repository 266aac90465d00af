/*
 * Decodes with Gson the backend's answer to a typed postcode or city.
 */
package com.melvelor.data

import com.google.gson.annotations.SerializedName

/** The backend's check of a typed postcode or city: the cities it may be, or why it is none. */
class MeDataLocationValidate(val cities: Array<City>? = null, val zipOrCity: ZipOrCity = ZipOrCity()) {
    /**
     * Gson reads `status` into isStatus, which is false when the key is missing.
     */
    class ZipOrCity(@SerializedName("status") val isStatus: Boolean = false, val message: String? = null)
}

class City(val id: Long = 0, val name: String = "", val area: String = "")
