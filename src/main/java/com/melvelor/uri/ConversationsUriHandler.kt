package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/** Declines `conversation` links: its screen waits for the messages area. */
class ConversationsUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int) = false
}
