/*
 * Holds a proximity wake lock while the call is Accepted. The lock is created once, and only where
 * the power manager supports that level; any other state releases it.
 */
package com.melvelor.call

import android.content.Context
import android.os.PowerManager

/** While a call runs, the screen goes off when the phone is held to the ear, where the device can tell. */
class CallScreenProximityManager(private val context: Context) {
    private var wakeLock: PowerManager.WakeLock? = null

    fun handleCallState(state: CallState) {
        if (state is CallState.Accepted) {
            // Repeated Accepted states keep the existing lock instead of acquiring another.
            if (wakeLock != null) return
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (!powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) return
            // acquire() is given no timeout, so the lock holds until a state other than Accepted
            // releases it.
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "melvelor:call").apply { acquire() }
        } else {
            wakeLock?.release()
            wakeLock = null
        }
    }
}
