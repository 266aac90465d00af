/*
 * Reads one backend colour pair under a light theme and under a dark theme, plus an unparseable
 * pair under a dark theme, and checks which Compose colour comes out. Each reading is taken inside
 * its own theme in one composition and stored in a map that is read only after the looper is
 * idled.
 */
package com.melvelor.compose.utils

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.BackendColor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionColorsTest {

    @Test
    fun backendColourFollowsTheModeAndFallsBackWhenUnparseable() {
        val seen = mutableMapOf<String, Color>()
        // The light value has no leading hash and the dark value has one; both parse, so the hash
        // is optional.
        val colour = BackendColor(light = "FF0000", dark = "#0000FF")
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MelvelorTheme(darkTheme = false) { seen["light"] = colour.toComposeColor() }
            MelvelorTheme(darkTheme = true) { seen["dark"] = colour.toComposeColor() }
            MelvelorTheme(darkTheme = true) {
                // Neither string parses, so the fallback passed in is returned instead.
                seen["bad"] = BackendColor("nope", "nope").toComposeColor(Color.Green)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Color.Red, seen["light"])
        assertEquals(Color.Blue, seen["dark"])
        assertEquals(Color.Green, seen["bad"])
    }
}
