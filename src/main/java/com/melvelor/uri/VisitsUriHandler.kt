/*
 * Opens the visitors list under the visitors title, taking its address from the V2 document.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.userlist.ui.UserListActivity
import com.melvelor.userlist.ui.UserListUrl

/** Opens the list of the user's visitors. */
class VisitsUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // True is returned at once; the list opens only inside the callback, when loadV2 hands
        // over the V2 document.
        activity.loadV2 { v2 -> UserListActivity.show(activity, UserListUrl.Visits.resolve(v2), activity.getString(R.string.visitors)) }
        return true
    }
}
