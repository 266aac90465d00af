package com.melvelor.pushmessages.permissions

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Remembers when the notification permission was asked for; those who ask (backend dialogs, the conversation) are not in this build. */
class NotificationsPermissionRequestCache @Inject constructor() : SessionStateHandler()
