/*
 * Each successful fetch overwrites the cache. On failure the cached copy is returned; if there is
 * none, the original error is rethrown.
 */
package com.melvelor.profile.data

/** The profile fields from the backend, else the ones cached the last time it answered. */
class ProfileFieldsRepository(private val api: ProfileFieldsApi, private val cache: ProfileFieldsCache) {
    suspend fun getProfileFields(): ProfileFields =
        try {
            api.getProfileFields().also(cache::put)
        } catch (e: Exception) {
            cache.get() ?: throw e
        }
}
