/*
 * Delegates to the shared openHome helper and reports every link on this route as handled.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/** The `home` route: opens Home. */
class HomeLinkUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        openHome(activity)
        return true
    }
}
