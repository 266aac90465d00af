/*
 * Passes the whole link to a routing activity, which reads it there; this handler always reports
 * success.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.uri.boost.BoostRouterActivity

/** Hands `boost` links to [BoostRouterActivity]. */
class BoostUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        BoostRouterActivity.start(activity, uri)
        return true
    }
}
