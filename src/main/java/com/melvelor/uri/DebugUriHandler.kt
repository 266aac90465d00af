package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/** Declines `debug` links: its screen waits for the debug menu, which is empty yet. */
class DebugUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int) = false
}
