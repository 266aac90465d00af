/*
 * Forwards incoming-call MQTT events to Telecom for as long as a user is signed in.
 */
package com.melvelor.call

import android.app.Activity
import com.melvelor.call.system.TelecomCallRouter
import com.melvelor.data.User
import com.melvelor.events.Event
import com.melvelor.sessionstate.SessionStateHandler
import io.reactivex.disposables.Disposable

/** Hears of incoming calls during the session and hands each to [TelecomCallRouter]. */
class IncomingCallEventListener(
    private val callMqttEventsManager: CallMqttEventsManager,
    private val router: () -> TelecomCallRouter,
) : SessionStateHandler() {
    private var subscription: Disposable? = null

    override fun onLogin(me: User, activity: Activity?) {
        // A second login replaces the subscription instead of adding another, so each event is
        // routed only once.
        subscription?.dispose()
        // Only events of type incoming pass, and the router is looked up again for each event.
        subscription = callMqttEventsManager.events.filter { it.type == "incoming" }.subscribe {
            // A missing or non-numeric user id becomes 0, and callerName may be null.
            router().onIncomingCall(
                Event.CallIncoming(
                    it.callId,
                    it.data["callerUserId"]?.toLongOrNull() ?: 0,
                    it.data["calleeUserId"]?.toLongOrNull() ?: 0,
                    it.data["callerName"],
                ),
            )
        }
    }

    /**
     * After logout, no incoming call is routed.
     */
    override fun onLogout(user: User?) {
        subscription?.dispose()
        subscription = null
    }
}
