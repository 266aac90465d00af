/*
 * Subclasses define how consent is purged. The session-state login callback runs that purge on
 * every login, whatever the user or activity.
 */
package com.melvelor.ads.core.consent.validator

import android.app.Activity
import com.melvelor.data.User
import com.melvelor.sessionstate.SessionStateHandler

/** Checks the stored ad consent when a user logs in, so that consent too old to count is dropped. */
abstract class TorroFen : SessionStateHandler() {

    abstract fun purgeOutdatedConsent()

    override fun onLogin(me: User, activity: Activity?) = purgeOutdatedConsent()
}
