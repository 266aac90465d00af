package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/**
 * Declines `social_follow` links until the social follow logic lands: the first-commit handler in left-out/ then
 * replaces this one.
 */
class SocialFollowUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int) = false
}
