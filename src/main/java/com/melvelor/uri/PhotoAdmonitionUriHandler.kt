package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/** Declines `photo_admonition` links: its screen waits for the photo upload area. */
class PhotoAdmonitionUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int) = false
}
