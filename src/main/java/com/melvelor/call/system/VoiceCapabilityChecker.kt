/*
 * Checks the runtime permission for recording audio.
 */
package com.melvelor.call.system

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether the app may use the microphone, which a call through Telecom needs. */
class VoiceCapabilityChecker(private val context: Context) {
    /**
     * Only the granted permission is checked, not whether the device has a microphone.
     */
    fun hasMicrophone(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
}
