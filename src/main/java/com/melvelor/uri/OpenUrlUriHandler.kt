/*
 * Handles a link by opening the URL in its url query parameter, but only in debug builds.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import javax.inject.Inject
import app.navigation.OpenUrlAction

class OpenUrlUriHandler @Inject constructor(
    private val isDebug: Boolean,
    private val openUrl: OpenUrlAction
) : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // Outside debug, or with a missing or blank url, this returns false. Otherwise it returns
        // the result of openUrl.
        if (!isDebug) return false
        val url = uri.getQueryParameter("url")
        return when {
            url.isNullOrBlank() -> false
            else -> openUrl(url)
        }
    }
}
