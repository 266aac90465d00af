/*
 * Starts the consent activity with showLoading on, ignoring the link's contents, and reports the
 * link handled.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.consent.ui.TCFv2ConsentActivity

/** Opens the ads consent form over the screen in front. */
class ConsentUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        TCFv2ConsentActivity.start(activity, showLoading = true)
        return true
    }
}
