/*
 * Answers a profile-score link by starting the score screen; nothing in the link is read, and the
 * link is always claimed.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.profile.score.ui.ProfileScoreActivity

/** Opens the own profile's score. */
class ProfileScoreUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        ProfileScoreActivity.start(activity)
        return true
    }
}
