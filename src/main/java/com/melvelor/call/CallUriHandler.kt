/*
 * Turns a call link into an outgoing call.
 */
package com.melvelor.call

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.uri.UriHandler

/** Opens `call/<userId>` links: the call screen calls that user. */
class CallUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // The offset indexes the path segment that holds the user id. A missing or non-numeric
        // segment returns false, as call/abc does.
        val userId = uri.pathSegments.getOrNull(offset)?.toLongOrNull() ?: return false
        CallActivity.call(activity, userId)
        return true
    }
}
