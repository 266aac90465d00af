package com.melvelor.call

import android.app.Activity
import android.content.Context
import app.audio.CallAudioFocusObserver
import com.melvelor.call.audio.CallTonesManager
import com.melvelor.data.User
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.events.EventsManager
import com.melvelor.sessionstate.SessionStateHandler
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * Runs the state of the one call the app holds: an outgoing call from [startCall], an incoming one
 * from [handleIncomingCall]; the user's answer, decline or hang-up goes to the backend, and the other
 * side's goes from [CallMqttEventsManager]'s events. While a call runs, [CallService] runs, and the
 * call screen shows [getStates].
 */
class CallStateManager(
    private val appContext: Context,
    private val callApi: CallApi,
    private val callHeart: CallHeart,
    private val rtcManager: CallRtcManager,
    callTonesManager: CallTonesManager,
    callScreenProximityManager: CallScreenProximityManager,
    private val audioFocusObserver: CallAudioFocusObserver,
    private val callMQTTEventsManager: CallMqttEventsManager,
    eventsPublisher: EventsManager,
    json: MelvelorJson,
    private val callStateManagerThread: Scheduler,
) : SessionStateHandler() {
    private val states = BehaviorSubject.createDefault<CallState>(CallState.Idle)
    private val subscriptions = CompositeDisposable()

    init {
        states.subscribe(audioFocusObserver)
        states.subscribe(callTonesManager::handleCallState)
        states.subscribe(callScreenProximityManager::handleCallState)
        states.subscribe(::beatWhileRunning)
    }

    private fun beatWhileRunning(state: CallState) {
        if (state is CallState.Accepted) callHeart.start { callApi.manage(state.call.callId, "heartbeat") } else callHeart.stop()
    }

    fun getStates(): Observable<CallState> = states

    val currentState: CallState get() = states.value!!

    private val currentCall: Call?
        get() = when (val state = currentState) {
            is CallState.Confirmed -> state.call
            is CallState.Accepted -> state.call
            else -> null
        }

    /** A new call is taken only while none is asked for, ringing or running. */
    fun canAcceptIncomingCall(callId: Long): Boolean = currentCall?.callId != callId && isFree()

    private fun isFree() = currentCall == null && currentState !is CallState.Initiated

    fun startCall(userId: Long) {
        if (!isFree()) return Timber.w("A call is already running: $currentState")
        states.onNext(CallState.Initiated(userId))
        CallService.start(appContext)
        subscriptions.add(callApi.initiate(userId).subscribe({
            states.onNext(CallState.Confirmed(Call(it.callId, 0, userId, it.calleeName, isIncoming = false)))
        }, {
            Timber.w(it, "Could not start a call to $userId")
            states.onNext(CallState.InitiationError(userId, it.message))
        }))
    }

    fun handleIncomingCall(callId: Long, callerUserId: Long, calleeUserId: Long, callUserData: String?) {
        states.onNext(CallState.Confirmed(Call(callId, callerUserId, calleeUserId, callUserData.orEmpty(), isIncoming = true)))
        CallService.start(appContext)
        CallActivity.start(appContext)
    }

    fun acceptCall() {
        val call = currentCall?.takeIf { it.isIncoming && currentState is CallState.Confirmed } ?: return
        subscriptions.add(callApi.manage(call.callId, "accept").subscribe({
            states.onNext(CallState.Accepted(call))
        }, {
            Timber.w(it, "Could not accept call ${call.callId}")
            states.onNext(CallState.NotConnected(call))
        }))
    }

    fun declineCall() {
        val call = currentCall?.takeIf { it.isIncoming && currentState is CallState.Confirmed } ?: return
        terminate(call, "declined")
    }

    /** Hangs up [callId] if it is the current call; [reason] null means the user hung up. */
    fun endCall(callId: Long, reason: String?) {
        val call = currentCall?.takeIf { it.callId == callId } ?: return
        terminate(call, reason ?: "ended")
    }

    /** Ends whatever call there is: hangs it up, or drops a failed or ended one. */
    fun hangUp() {
        val call = currentCall
        if (call != null) endCall(call.callId, null) else states.onNext(CallState.Idle)
    }

    private fun terminate(call: Call, action: String) {
        states.onNext(CallState.Terminated(call, action))
        subscriptions.add(callApi.manage(call.callId, if (action == "declined") "decline" else "end")
            .subscribe({}, { Timber.w(it, "Could not tell the backend of the call's end") }))
    }

    private fun onCallEvent(event: CallMqttEventsManager.CallEvent) {
        val call = currentCall?.takeIf { it.callId == event.callId } ?: return
        when (event.type) {
            "accepted" -> states.onNext(CallState.Accepted(call))
            "declined", "ended" -> states.onNext(CallState.Terminated(call, event.type))
        }
    }

    override fun onLogin(me: User, activity: Activity?) {
        subscriptions.add(callMQTTEventsManager.events.observeOn(callStateManagerThread).subscribe(::onCallEvent))
        rtcManager.start(states)
    }

    /** Mutes or unmutes the microphone in the call's WebRTC session. */
    fun setAudioEnabled(enabled: Boolean) = rtcManager.setAudioEnabled(enabled)

    override fun onLogout(user: User?) {
        subscriptions.clear()
        rtcManager.stop()
        currentCall?.let { terminate(it, "ended") }
        states.onNext(CallState.Idle)
    }
}
