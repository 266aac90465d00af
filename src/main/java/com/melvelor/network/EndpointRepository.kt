/*
 * Reads the base url from preferences on every call, so a newly stored endpoint applies to the
 * next url resolved, with no restart.
 */
package com.melvelor.network

import android.content.Context
import androidx.core.content.edit
import com.melvelor.R
import javax.inject.Inject

/**
 * Resolves the API paths the code names (`me/pushinator`, `data/countries`, ...) against the API
 * base url. The base url is a setting: the resource default, replaced by the endpoint stored here
 * (the debug endpoint picker and the runs on this machine store one).
 */
class EndpointRepository @Inject constructor(private val context: Context) {

    /**
     * Looked up on each access rather than cached.
     */
    private val preferences get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Setting this writes the preference; with nothing stored, the resource value is used. A base
     * ending in "/v1/" and the path "/data/countries" join with one slash, as
     * ".../v1/data/countries".
     */
    var baseUrl: String
        get() = preferences.getString(KEY_ENDPOINT, null) ?: context.getString(R.string.api_endpoint)
        set(value) = preferences.edit { putString(KEY_ENDPOINT, value) }

    /** An absolute url comes back as it is; a path is appended to the base url. */
    operator fun invoke(url: String): String =
        if (url.startsWith("http://") || url.startsWith("https://")) url
        else baseUrl.trimEnd('/') + "/" + url.trimStart('/')

    companion object {
        private const val PREFERENCES = "endpoint"
        private const val KEY_ENDPOINT = "endpoint"
    }
}
