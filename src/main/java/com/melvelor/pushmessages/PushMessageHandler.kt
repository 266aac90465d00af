/*
 * Handles each incoming push message: it profiles and tracks the arrival, then either drops the
 * message with a tracked error or forwards it to DispatchPushMessage. The logged-out flag comes
 * from SessionManager, but the recipient check uses AuthManager's current or last user id, so the
 * two sources can disagree. Token refresh is passed straight to PushTokenManager.
 */
package com.melvelor.pushmessages

import com.melvelor.auth.AuthManager
import com.melvelor.sessionstate.SessionManager
import com.melvelor.startup.AppStartupProfiler
import javax.inject.Inject

class PushMessageHandler @Inject constructor(
    private val pushTokenManager: PushTokenManager,
    private val authManager: AuthManager,
    private val pushMessageTracker: PushMessageTracker,
    private val sessionManager: SessionManager,
    private val dispatchPushMessage: DispatchPushMessage
) {
    fun onPushMessageReceived(pushMessage: PushMessage?) {
        AppStartupProfiler.logEvent(AppStartupProfiler.Event.PushMessageReceived)
        val isLoggedOut = !sessionManager.isLoggedIn()
        if (pushMessage != null) {
            pushMessageTracker.track(
                event = PushMessageTracker.Event.RECEIVED,
                isLoggedOut = isLoggedOut,
                pushMessage = pushMessage
            )

            // A zero recipient id is only recorded as MISSING_PROPERTY; processing goes on, and
            // the recipient check below still decides whether the message is dispatched.
            if (pushMessage.recipientUserId == 0L) {
                pushMessageTracker.track(
                    event = PushMessageTracker.Event.ERROR,
                    isLoggedOut = isLoggedOut,
                    pushMessage = pushMessage,
                    error = PushMessageTracker.Error.MISSING_PROPERTY
                )
            }

            // Dispatch needs a matching user or a message open to unauthenticated users; for
            // example, current id 0 and last id 42 means the check runs against 42.
            if (!pushMessage.canBeDispatchedToUser(resolveUserId()) && !pushMessage.canBeDispatchedToUnauthenticatedUsers()) {
                pushMessageTracker.track(
                    event = PushMessageTracker.Event.ERROR,
                    isLoggedOut = isLoggedOut,
                    pushMessage = pushMessage,
                    error = PushMessageTracker.Error.RECIPIENT_MISMATCH
                )
                return
            }

            dispatchPushMessage.dispatch(pushMessage)
        } else {
            // A null message is recorded as NOT_DESERIALIZABLE with no message attached, and
            // nothing is dispatched.
            pushMessageTracker.track(
                event = PushMessageTracker.Event.ERROR,
                isLoggedOut = isLoggedOut,
                error = PushMessageTracker.Error.NOT_DESERIALIZABLE
            )
        }
    }

    // Falls back to the secondary user id when no current one is set
    private fun resolveUserId(): Long {
        val userId = authManager.currentUserId()
        return if (userId == 0L) authManager.lastUserId() else userId
    }

    fun refreshPushToken() {
        pushTokenManager.refreshToken()
    }
}
