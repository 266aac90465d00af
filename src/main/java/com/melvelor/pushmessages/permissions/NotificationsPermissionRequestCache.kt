package com.melvelor.pushmessages.permissions

import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/**
 * Remembers when the notification permission was asked for. No code in this build tells it of a
 * request or asks it for one (the backend dialogs' prompt, [com.melvelor.prinoza.handler.PrinoZaNotificationHandler],
 * keeps no record), so it only hears the session.
 */
class NotificationsPermissionRequestCache @Inject constructor() : SessionStateHandler()
