package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity

/**
 * Declines `communities` links until the communities list lands: the first-commit handler in left-out/ then
 * replaces this one.
 */
class CommunitiesUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, clearStack: Int) = false
}
