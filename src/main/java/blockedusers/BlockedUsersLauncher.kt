/*
 * Opens the user list screen on the blocks link of the loaded V2 object, titled with the
 * blocked-users string; if no V2 is loaded, it logs a debug exception and opens nothing.
 */
package blockedusers

import android.app.Activity
import com.melvelor.R
import com.melvelor.di.GlobalEntryPoint
import com.melvelor.userlist.ui.UserListActivity
import timber.log.Timber

object BlockedUsersLauncher {
    fun openBlockedUsers(activity: Activity) {
        val v2 = GlobalEntryPoint.get().v2Loader.getV2OrNull()
        if (v2 == null) {
            Timber.d(IllegalStateException("Unable to start blocked users list. V2 is not available!"))
            return
        }
        UserListActivity.show(activity, v2.links.blocks, activity.getString(R.string.blocked_users))
    }
}
