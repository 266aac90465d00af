/*
 * Gives the installation one random UUID that survives restarts. It is stored in private
 * preferences on the first call, and every later call returns that stored value.
 */
package com.melvelor.deviceid

import android.content.Context
import androidx.core.content.edit
import java.util.UUID
import javax.inject.Inject

/** The id this installation sends as `Melvelor-Device-Id`: made once, then kept. */
class DeviceIdRepository @Inject constructor(private val context: Context) {

    /**
     * Without the lock, two threads could both read null and each store a different new id.
     */
    @Synchronized
    operator fun invoke(): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return preferences.getString(KEY_DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit { putString(KEY_DEVICE_ID, it) } }
    }

    private companion object {
        const val PREFERENCES = "device"
        const val KEY_DEVICE_ID = "deviceId"
    }
}
