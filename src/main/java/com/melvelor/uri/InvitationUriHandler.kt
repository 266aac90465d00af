/*
 * Stores an invitation code from a link as pending and accepts it at once if the user is signed
 * in. isInvitationLink recognises such links in either URL form.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.auth.AuthManager
import com.melvelor.classes.MelvelorActivity
import com.melvelor.invitation.InvitationManager

/**
 * Hands the code of an `invite` link to [InvitationManager]: it is accepted at once when the user
 * is signed in, otherwise when Home opens after sign-in.
 */
class InvitationUriHandler(
    private val invitationManager: InvitationManager,
    private val authManager: AuthManager,
) : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // The code is the path segment at offset; a link without it is declined, and nothing is
        // stored.
        val code = uri.pathSegments.getOrNull(offset) ?: return false
        // Storing comes first, so a signed-out user's code stays pending for a later acceptance.
        invitationManager.setPendingInvitation(code)
        if (authManager.isLoggedIn()) invitationManager.acceptPendingInvitation(activity)
        return true
    }

    companion object {
        /** A link of the `invite` route: the host of an app link, the first path segment of a web link. */
        @JvmStatic
        fun isInvitationLink(uri: Uri): Boolean =
            uri.host == "invite" || uri.pathSegments.firstOrNull() == "invite"
    }
}
