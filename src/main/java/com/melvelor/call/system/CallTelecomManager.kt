/*
 * Registers the app's self-managed phone account and asks Telecom to add incoming calls. The
 * connections Telecom then creates are kept in a map, so a call can be ended by its id.
 */
package com.melvelor.call.system

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import com.melvelor.R
import com.melvelor.events.Event
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands incoming calls to the system's Telecom as a self-managed phone account; Telecom then asks
 * [CallConnectionService] for the call's connection, which it keeps here by the call's id.
 */
class CallTelecomManager(
    private val context: Context,
    private val telecomManager: TelecomManager,
) {
    /**
     * Points Telecom at CallConnectionService, and the same handle is used both to register the
     * account and to add calls.
     */
    val phoneAccountHandle = PhoneAccountHandle(ComponentName(context, CallConnectionService::class.java), ACCOUNT_ID)

    /**
     * CallConnectionService fills this map and empties it when a connection closes. Being
     * concurrent, it needs no outside lock.
     */
    internal val connections = ConcurrentHashMap<Long, CallConnectionService.CallConnection>()

    fun addIncomingCall(data: Event.CallIncoming) {
        // The account is registered before each call, and registering the same handle again
        // updates the account instead of adding one.
        telecomManager.registerPhoneAccount(
            PhoneAccount.builder(phoneAccountHandle, context.getString(R.string.call_channel))
                .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
                .build(),
        )
        // These extras are read back in onCreateIncomingConnection under the same keys.
        telecomManager.addNewIncomingCall(phoneAccountHandle, Bundle().apply {
            putLong(EXTRA_CALL_ID, data.callId)
            putLong(EXTRA_CALLER, data.callerUserId)
            putLong(EXTRA_CALLEE, data.calleeUserId)
            putString(EXTRA_USER_DATA, data.callUserData)
        })
    }

    /**
     * Runs the connection's own disconnect path, and an unknown id does nothing.
     */
    fun endCall(callId: Long) {
        connections[callId]?.onDisconnect()
    }

    companion object {
        private const val ACCOUNT_ID = "calls"
        const val EXTRA_CALL_ID = "callId"
        const val EXTRA_CALLER = "callerUserId"
        const val EXTRA_CALLEE = "calleeUserId"
        const val EXTRA_USER_DATA = "callUserData"
    }
}
