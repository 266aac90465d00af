/*
 * Starts the debug menu for any link on this route, without reading the link, and reports it
 * handled.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.debug.DebugMenuActivity

/** Opens the debug menu. */
class DebugUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        DebugMenuActivity.start(activity)
        return true
    }
}
