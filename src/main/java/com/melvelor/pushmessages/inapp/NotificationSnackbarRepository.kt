package com.melvelor.pushmessages.inapp

import com.melvelor.sessionstate.SessionListener
import com.melvelor.sessionstate.SessionStateHandler

/** The in-app notification on show; in-app push belongs to the push area, not in this build. */
object NotificationSnackbarRepository {

    /** A new listener on each call, to be registered once. */
    @JvmStatic
    fun sessionListener(): SessionListener = object : SessionStateHandler() {}
}
