/*
 * Starts the coins screen for a link; nothing in the link is read, and the link is always claimed.
 */
package com.melvelor.uri.vc

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.coins.info.ui.CoinsActivity
import com.melvelor.uri.UriHandler

/** Opens the coins wallet for `accounting` and `vc` links. */
class VirtualCurrencyUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        CoinsActivity.start(activity)
        return true
    }
}
