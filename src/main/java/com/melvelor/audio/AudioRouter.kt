/*
 * Routes call audio to a Bluetooth headset, the earpiece or the loudspeaker through the system
 * AudioManager, and can snapshot and restore that routing. captureConfig reads the mode, the
 * Bluetooth SCO flag and the speakerphone flag into an AudioManagerConfig, and applyConfig writes
 * them back later. Each switch method first sets communication mode, then sets SCO and
 * speakerphone for its route.
 */
package com.melvelor.audio

import android.media.AudioManager
import javax.inject.Inject
import timber.log.Timber

class AudioRouter @Inject constructor(private val audioManager: AudioManager) {

    fun captureConfig(): AudioManagerConfig {
        return AudioManagerConfig(
            audioManager.mode,
            audioManager.isBluetoothScoOn,
            audioManager.isSpeakerphoneOn
        )
    }

    fun isSpeakerphoneEnabled() = audioManager.isSpeakerphoneOn

    fun applyConfig(config: AudioManagerConfig) {
        Timber.d("Switching to AudioManager configuration: $config")

        // The mode is restored first, so the SCO and speakerphone flags are applied under the
        // saved mode.
        audioManager.mode = config.mode

        // SCO is started or stopped before its flag is set, the same order the switch methods use.
        if (config.isBluetoothScoOn) {
            audioManager.startBluetoothSco()
        } else {
            audioManager.stopBluetoothSco()
        }
        audioManager.isBluetoothScoOn = config.isBluetoothScoOn

        audioManager.isSpeakerphoneOn = config.isSpeakerphoneOn
    }

    fun switchToBluetooth() {
        Timber.d("Switching to bluetooth")
        // Only this route turns SCO on; the other two routes stop it and clear the flag.
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.startBluetoothSco()
        audioManager.isSpeakerphoneOn = false
        audioManager.isBluetoothScoOn = true
    }

    fun switchToEarpiece() {
        Timber.d("Switching to earpiece")
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.stopBluetoothSco()
        audioManager.isBluetoothScoOn = false
        audioManager.isSpeakerphoneOn = false
    }

    fun switchToLoudspeaker() {
        Timber.d("Switching to loud speaker")
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.stopBluetoothSco()
        audioManager.isBluetoothScoOn = false
        audioManager.isSpeakerphoneOn = true
    }
}
