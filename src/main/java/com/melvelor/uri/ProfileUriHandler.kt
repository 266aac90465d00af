/*
 * Opens the profile preview of the user whose numeric id the link's path holds.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.profile.preview.ui.ProfilePreviewActivity

/** Opens the profile of the user whose id is the link's path segment at the given offset. */
class ProfileUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // A missing segment, or one that is not a whole number, returns false and leaves the link
        // unclaimed; with segments [profile, 42] and offset 1, the id is 42.
        val userId = uri.pathSegments.getOrNull(offset)?.toLongOrNull() ?: return false
        ProfilePreviewActivity.start(activity, userId)
        return true
    }

    companion object {
        /** The ids of the users a profile is shown among, joined by `_`. */
        const val PARAM_ALL_USER_IDS = "all_user_ids"
        const val PARAM_INITIAL_PHOTO_INDEX = "initial_photo_index"
    }
}
