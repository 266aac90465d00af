package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/** Declines `me` links: its screen waits for the own-profile tab of Home. */
class MeUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int) = false
}
