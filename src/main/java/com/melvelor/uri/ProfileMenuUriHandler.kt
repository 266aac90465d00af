/*
 * Answers a profile-menu link by starting the profile editor; nothing in the link is read, and the
 * link is always claimed.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.profile.edit.ui.ProfileEditActivity

/** Opens the own profile's editor. */
class ProfileMenuUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        ProfileEditActivity.start(activity)
        return true
    }
}
