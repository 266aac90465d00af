/*
 * Answers a welcome link by opening Home through the base class's openHome; the link itself is
 * never read.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/** The `welcome` route, which only a signed-in user reaches: welcomes them on Home. */
class WelcomeUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        openHome(activity)
        return true
    }
}
