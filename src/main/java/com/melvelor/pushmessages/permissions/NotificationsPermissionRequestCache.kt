package com.melvelor.pushmessages.permissions

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Remembers when the notification permission was asked for; push belongs to its own area, not in this build. */
class NotificationsPermissionRequestCache @Inject constructor() : SessionStateHandler()
