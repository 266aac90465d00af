/*
 * Opens Home on the likes section, passing along the referrer parsed from the link, and always
 * reports the link as handled.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.home.HomeActivity

/** Opens the user's activity: the likes in Home's user lists section. */
class ActivityUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        HomeActivity.startLikes(activity, parseReferrer(uri))
        return true
    }
}
