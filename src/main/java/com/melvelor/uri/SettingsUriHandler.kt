/*
 * Answers a settings link by starting the settings screen; nothing in the link is read, and the
 * link is always claimed.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.settings.SettingsActivity

/** Opens the settings. */
class SettingsUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        SettingsActivity.start(activity)
        return true
    }
}
