/*
 * Holds one flag per session. @Volatile makes a write on one thread visible on others, and
 * onLogout puts the flag back to false.
 */
package com.melvelor.pushmessages.permissions

import com.melvelor.data.User
import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Remembers whether the user was asked to turn notifications on in this session; logging out forgets it. */
class NotificationsPermissionRequestCache @Inject constructor() : SessionStateHandler() {
    @Volatile
    var asked = false

    override fun onLogout(user: User?) {
        asked = false
    }
}
