package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/** Declines `invite` links: its screen waits for the invitations area. */
class InvitationUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int) = false

    companion object {
        /** A link of the `invite` route: the host of an app link, the first path segment of a web link. */
        @JvmStatic
        fun isInvitationLink(uri: Uri): Boolean =
            uri.host == "invite" || uri.pathSegments.firstOrNull() == "invite"
    }
}
