package com.melvelor.call

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.uri.UriHandler

/** Declines `call` links: its screen waits for the calls area. */
class CallUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int) = false
}
