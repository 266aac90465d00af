/*
 * Stores the debug menu's settings in a private "debug" SharedPreferences file, so they outlive
 * app restarts.
 */
package com.melvelor.debug

import android.content.Context
import androidx.core.content.edit
import com.melvelor.App

/** What the debug menu keeps between starts: the last in-app url it opened and its switches. */
class DebugPreferences {
    private val preferences = App.getAppContext().getSharedPreferences("debug", Context.MODE_PRIVATE)

    var inAppUrl: String?
        get() = preferences.getString("inAppUrl", null)
        set(value) = preferences.edit { putString("inAppUrl", value) }

    val adSdkDebugLogs = DebugFlag(preferences, "adSdkDebugLogs", false)
}
