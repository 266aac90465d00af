/*
 * Connects an incoming call to the system's Telecom. When Telecom asks for a connection, the
 * call's ids come from the extras that CallTelecomManager put in. CallStateManager is told of the
 * call, and a CallConnection is kept in CallTelecomManager's map until it closes.
 */
package com.melvelor.call.system

import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.DisconnectCause
import android.telecom.PhoneAccountHandle
import com.melvelor.call.CallState
import com.melvelor.call.CallStateManager
import io.reactivex.disposables.Disposable

/**
 * Telecom's side of a call that came in while the app was in the background: the connection
 * follows the call's state, and answering, rejecting or hanging up in the system's UI goes to
 * [CallStateManager].
 */
class CallConnectionService : BaseCallConnectionService() {
    lateinit var callStateManager: CallStateManager
    lateinit var callTelecomManager: CallTelecomManager

    override fun onCreateIncomingConnection(account: PhoneAccountHandle?, request: ConnectionRequest): Connection {
        val extras = request.extras
        // Bundle.getLong gives 0 for a missing key, and getString gives null.
        val callId = extras.getLong(CallTelecomManager.EXTRA_CALL_ID)
        callStateManager.handleIncomingCall(
            callId,
            extras.getLong(CallTelecomManager.EXTRA_CALLER),
            extras.getLong(CallTelecomManager.EXTRA_CALLEE),
            extras.getString(CallTelecomManager.EXTRA_USER_DATA),
        )
        // The connection is stored so that CallTelecomManager.endCall can reach it.
        return CallConnection(callId).also { callTelecomManager.connections[callId] = it }
    }

    inner class CallConnection(private val callId: Long) : Connection() {
        private var subscription: Disposable? = null

        init {
            // As self-managed, the app shows its own call screen and Telecom only tracks the call.
            connectionProperties = PROPERTY_SELF_MANAGED
            setRinging()
            // The states drive the connection: Accepted makes it active, and an end from the other
            // side closes it as remote.
            subscription = callStateManager.getStates().subscribe { state ->
                when (state) {
                    is CallState.Accepted -> setActive()
                    is CallState.Terminated, is CallState.NotConnected -> close(DisconnectCause.REMOTE)
                    else -> Unit
                }
            }
        }

        override fun onAnswer() = callStateManager.acceptCall()

        override fun onReject() = callStateManager.declineCall()

        /**
         * The call is ended with no reason before the connection closes as local.
         */
        override fun onDisconnect() {
            callStateManager.endCall(callId, null)
            close(DisconnectCause.LOCAL)
        }

        private fun close(cause: Int) {
            // Returns once disconnected, so of a local and a remote close only the first one
            // counts.
            if (state == STATE_DISCONNECTED) return
            subscription?.dispose()
            callTelecomManager.connections.remove(callId)
            setDisconnected(DisconnectCause(cause))
            destroy()
        }
    }
}
