package com.melvelor.uri.vc

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.uri.UriHandler

/** Declines `accounting` and `vc` links: its screen waits for the virtual currency (credits) area. */
class VirtualCurrencyUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int) = false
}
