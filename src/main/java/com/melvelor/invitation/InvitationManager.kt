/*
 * Holds at most one invitation code until a Home screen accepts it.
 */
package com.melvelor.invitation

import com.melvelor.classes.MelvelorActivity
import com.melvelor.network.Callbacks
import com.melvelor.network.Helper
import javax.inject.Inject

/**
 * Accepts an invitation once the user is on the home screen. The invitation link may be opened
 * before login: the router's invitation handler hands its code in through
 * [setPendingInvitation].
 */
class InvitationManager @Inject constructor() {
    /**
     * Volatile, because the code may be set and read on different threads.
     */
    @Volatile
    private var pendingCode: String? = null

    fun setPendingInvitation(code: String) {
        pendingCode = code
    }

    /** Sends the pending code to `links.invite.accept`, once. */
    fun acceptPendingInvitation(activity: MelvelorActivity) {
        val code = pendingCode ?: return
        // Cleared before the request is made, so a second call, for example from a recreated Home,
        // sends nothing.
        pendingCode = null
        activity.loadV2 { v2 -> Helper(activity).httpPost(v2.links.invite.accept, Callbacks.NullCallback(), mapOf("code" to code)) }
    }
}
