/*
 * Scans the current output devices and reports true only if one is a Bluetooth SCO device, the
 * link that carries call audio. Devices offering only media audio do not count.
 */
package com.melvelor.audio

import android.media.AudioDeviceInfo
import android.media.AudioManager

/** Tells whether a Bluetooth headset that can carry a call's audio is connected. */
class HeadsetConnectionStateManager(private val audioManager: AudioManager) {
    fun isBluetoothHeadsetConnected(): Boolean =
        audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
}
