package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.profile.preview.ui.ProfilePreviewActivity

/** Opens the profile of the user whose id is the link's first path segment. */
class ProfileUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int): Boolean {
        val userId = uri.pathSegments.firstOrNull()?.toLongOrNull() ?: return false
        ProfilePreviewActivity.start(activity, userId)
        return true
    }
}
