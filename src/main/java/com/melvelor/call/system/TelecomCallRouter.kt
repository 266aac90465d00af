/*
 * Sends incoming calls and call endings either to the platform telecom path or straight to the
 * call state manager. Both public methods make that choice through the same check, and an incoming
 * call must first pass the state manager's acceptance check.
 */
package com.melvelor.call.system

import android.os.Build
import com.melvelor.ActivityLifecycleLogger
import com.melvelor.call.CallStateManager
import com.melvelor.events.Event
import javax.inject.Inject
import timber.log.Timber

class TelecomCallRouter @Inject constructor(
    private val telecomManager: CallTelecomManager,
    private val callStateManager: CallStateManager,
    private val foregroundChecker: ActivityLifecycleLogger,
    private val voiceCapabilityChecker: VoiceCapabilityChecker,
    private val sdkVersion: Int,
) {
	/**
	 * Telecom is used only if all three hold: a microphone, an SDK level of P or higher, and the
	 * app not in the foreground. For example, sdkVersion 27 always falls back to the state
	 * manager.
	 */
	private fun shouldUseTelecom(): Boolean =
		voiceCapabilityChecker.hasMicrophone() && sdkVersion >= Build.VERSION_CODES.P && !foregroundChecker.isInForeground

    fun onIncomingCall(data: Event.CallIncoming) {
		// Refused calls return here before routing, so telecom never sees them.
		if (!callStateManager.canAcceptIncomingCall(data.callId)) {
			Timber.d("Incoming call rejected $data")
			return
        }

        if (shouldUseTelecom()) {
            telecomManager.addIncomingCall(data)
            return
        }
		callStateManager.handleIncomingCall(
			data.callId,
			data.callerUserId,
			data.calleeUserId,
			data.callUserData
		)
	}

    /**
     * The routing check runs again at end time, so a call can end on a different path than it
     * started on if foreground state changed.
     */
    fun endCall(callId: Long) {
        if (shouldUseTelecom()) {
            telecomManager.endCall(callId)
            return
        }
		callStateManager.endCall(
			callId,
			null
		)
    }
}
