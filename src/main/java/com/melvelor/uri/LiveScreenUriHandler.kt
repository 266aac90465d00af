/*
 * Returns false for every link on this route, so the link is always reported unhandled.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/** Declines `live_screen` links: the app has no screen for them (README). */
class LiveScreenUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int) = false
}
