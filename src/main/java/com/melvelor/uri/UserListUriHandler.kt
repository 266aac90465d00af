/*
 * Opens a user list screen for any list address that a link passes in its query.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.userlist.ui.UserListActivity

/** Opens the user list whose address the link's `url` parameter gives, under its `title`. */
class UserListUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // Without a url parameter the link stays unclaimed; a missing title becomes an empty
        // toolbar title.
        val url = uri.getQueryParameter("url") ?: return false
        UserListActivity.show(activity, url, uri.getQueryParameter("title").orEmpty())
        return true
    }
}
