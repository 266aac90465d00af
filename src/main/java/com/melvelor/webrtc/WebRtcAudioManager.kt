/*
 * Watches the session manager's active flag from login to logout and switches the audio route on
 * each change. The route is picked once when a session becomes active and is not revisited while
 * it stays active.
 */
package com.melvelor.webrtc

import com.melvelor.audio.AudioManagerConfig
import com.melvelor.audio.AudioRouter
import com.melvelor.audio.HeadsetConnectionStateManager
import com.melvelor.data.User
import com.melvelor.sessionstate.SessionStateHandler
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

/**
 * Routes a call's audio while a WebRTC session is active: to a Bluetooth headset if one is
 * connected, else to the earpiece; when no session is active any more, the audio manager's
 * configuration from before is put back.
 */
class WebRtcAudioManager(
    private val audioRouter: AudioRouter,
    private val webRtcSessionManager: WebRtcSessionManager,
    private val headsetConnectionStateManager: HeadsetConnectionStateManager,
    private val subscribeScheduler: Scheduler,
    private val observerScheduler: Scheduler,
) : SessionStateHandler() {
    /**
     * Non-null exactly while audio is rerouted, which keeps the rerouted config from being
     * captured as the one to restore.
     */
    private var savedConfig: AudioManagerConfig? = null
    private var subscription: Disposable? = null

    private fun onActiveChanged(active: Boolean) {
        if (active && savedConfig == null) {
            savedConfig = audioRouter.captureConfig()
            if (headsetConnectionStateManager.isBluetoothHeadsetConnected()) audioRouter.switchToBluetooth() else audioRouter.switchToEarpiece()
        } else if (!active) {
            savedConfig?.let(audioRouter::applyConfig)
            savedConfig = null
        }
    }

    override fun onLogin(me: User, activity: android.app.Activity?) {
        subscription?.dispose()
        // Any earlier subscription is disposed first, so a second login does not deliver each
        // change twice; distinctUntilChanged drops repeated values.
        subscription = webRtcSessionManager.getStates().distinctUntilChanged()
            .subscribeOn(subscribeScheduler).observeOn(observerScheduler).subscribe(::onActiveChanged)
    }

    override fun onLogout(user: User?) {
        subscription?.dispose()
        subscription = null
        // Restores the saved config if a session was active at logout, since the subscription that
        // would have reported its end is gone.
        onActiveChanged(false)
    }
}
