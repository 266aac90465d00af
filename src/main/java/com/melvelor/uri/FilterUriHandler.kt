/*
 * Starts the filter screen with the link's referrer parameter and reports the link handled,
 * whatever else it contains.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.filter.FilterActivity

/** Opens the filter screen; the link's `referrer` goes with it. */
class FilterUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        FilterActivity.start(activity, getReferrerParameter(uri))
        return true
    }
}
