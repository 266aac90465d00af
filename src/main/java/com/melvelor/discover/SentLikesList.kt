/*
 * Shows a user list of type LikesOut for the given referrer and screen name.
 */
package com.melvelor.discover

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.userlist.ui.UserListComposable
import com.melvelor.userlist.ui.UserListPreview
import com.melvelor.userlist.ui.UserListUrl
import com.melvelor.userlist.ui.rememberUserListUrl

@Composable
fun SentLikesList(
    referrer: Referrer,
    screenName: String,
) {
    // In previews and the layout inspector, a static preview with no error and no next page is
    // drawn instead, and the function returns early so that no list URL is built.
    if (LocalInspectionMode.current) {
        UserListPreview(hasError = false, hasNextPage = false)
        return
    }
    val userListUrl = rememberUserListUrl(
        type = UserListUrl.LikesOut,
        referrer = referrer,
        screenName = screenName,
    )
    UserListComposable(
        userListUrl = userListUrl,
        referrer = referrer,
    )
}
