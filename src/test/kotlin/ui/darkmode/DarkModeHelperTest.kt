/*
 * Checks that DarkModeHelper follows an explicit AppCompat night mode and, under follow-system,
 * reads the configuration's night qualifier.
 */
package ui.darkmode

import androidx.appcompat.app.AppCompatDelegate
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DarkModeHelperTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * setDefaultNightMode sets process-wide state, so without this reset a later test would
     * inherit the last mode set.
     */
    @After
    fun reset() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun explicitModeWins() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        assertTrue(DarkModeHelper.isDarkModeEnabled(context))
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        assertFalse(DarkModeHelper.isDarkModeEnabled(context))
    }

    @Test
    @Config(qualifiers = "night")
    fun followSystemReadsTheUiMode() {
        assertTrue(DarkModeHelper.isDarkModeEnabled(context))
    }
}
