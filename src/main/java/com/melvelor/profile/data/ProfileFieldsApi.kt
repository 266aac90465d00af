/*
 * Performs one GET on the fields path and decodes the reply as ProfileFields; any failure is
 * thrown to the caller.
 */
package com.melvelor.profile.data

import com.melvelor.network.CoroutineNetworkHelper

/** The answers each profile field offers, from `profile/fields`. */
class ProfileFieldsApi(private val networkHelper: CoroutineNetworkHelper) {
    suspend fun getProfileFields(): ProfileFields = networkHelper.get(FIELDS_PATH, ProfileFields::class)

    private companion object {
        const val FIELDS_PATH = "profile/fields"
    }
}
