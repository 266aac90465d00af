/*
 * A boolean toggle held in a BehaviorSubject seeded with the given default, which a value already
 * stored under prefKey overrides at construction. setEnabled pushes the new value, then writes it
 * back with apply.
 */
package com.melvelor.debug

import android.content.SharedPreferences
import io.reactivex.subjects.BehaviorSubject

class DebugFlag(
    private val prefs: SharedPreferences,
    private val prefKey: String,
    private val enabled: Boolean,
) {
    private val subject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(enabled)

    init {
        initialize()
    }

    /**
     * Never null, because the subject is created with a default.
     */
    fun isEnabled(): Boolean = subject.value!!

    fun setEnabled(enable: Boolean) {
        subject.onNext(enable)
        notifyChanged()
    }

    /** A stored choice wins over the default the flag was made with. */
    private fun initialize() {
        if (prefs.contains(prefKey)) subject.onNext(prefs.getBoolean(prefKey, enabled))
    }

    private fun notifyChanged() {
        prefs.edit().putBoolean(prefKey, isEnabled()).apply()
    }
}
