/*
 * Checks that a debug flag's value is kept in shared preferences. A fresh flag reports its
 * default, and a change made through one instance is seen by a later instance with the same key.
 */
package com.melvelor.debug

import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DebugFlagTest {
    @Test
    fun aChangedFlagIsKeptForTheNextStart() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("debug", Context.MODE_PRIVATE)
        // Nothing is stored yet, so the default passed in is reported.
        assertTrue(DebugFlag(prefs, "flag", enabled = true).isEnabled())
        DebugFlag(prefs, "flag", enabled = true).setEnabled(false)
        // A new instance still reads false; the default does not override the stored value.
        assertFalse(DebugFlag(prefs, "flag", enabled = true).isEnabled())
    }
}
