/*
 * Only triggers refreshes; the status itself lives in the repository's StateFlow, where observers
 * see the new value.
 */
package com.melvelor.vip.status

import android.app.Activity
import com.melvelor.data.User
import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Follows the user's VIP status: it is asked again on each login and each return of
 * a signed-in user to the app. */
class VipStatusTracker @Inject constructor(
    private val vipStatusRepository: VipStatusRepository,
) : SessionStateHandler() {
    /**
     * Refreshes even when me is null, unlike the resume hook below.
     */
    override fun onLogin(me: User?, activity: Activity?) = vipStatusRepository.refresh()

    override fun onApplicationResume(user: User?, activity: Activity?) {
        if (user != null) vipStatusRepository.refresh()
    }
}
