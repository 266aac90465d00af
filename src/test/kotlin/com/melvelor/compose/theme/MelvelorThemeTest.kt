/*
 * Composes the app theme in light and dark mode inside one activity and records, for each mode,
 * the colours, two text styles and the Material primary that it provides. The readings are stored
 * from inside the composition into a map keyed by the dark flag, so the looper has to be idled
 * before the map is read. The assertions compare against fixed entries of the shared palette. They
 * also check that each mode's text styles carry its foreground colour, and that the Material
 * colour scheme repeats the app's primary.
 */
package com.melvelor.compose.theme

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.colors.ColorPalette
import app.compose.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MelvelorThemeTest {

    /**
     * One mode's readings, taken inside that mode's theme so the composition locals are the ones
     * it provides.
     */
    private class Seen(val colors: AppColors, val body: TextStyle, val title: TextStyle, val material: Color)

    @Test
    fun themeProvidesPaletteColoursAndTypographyPerMode() {
        val seen = mutableMapOf<Boolean, Seen>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Both themes are siblings in one composition; each writes its own map entry.
            for (dark in listOf(false, true)) {
                MelvelorTheme(darkTheme = dark) {
                    seen[dark] = Seen(
                        AppTheme.colors,
                        AppTheme.typography.body,
                        AppTheme.getTypography().title(),
                        MaterialTheme.colorScheme.primary,
                    )
                }
            }
        }
        /**
         * Runs the pending composition; before this the map is empty and getValue would throw.
         */
        shadowOf(Looper.getMainLooper()).idle()

        val palette = ColorPalette.INSTANCE
        val light = seen.getValue(false)
        val dark = seen.getValue(true)
        assertFalse(light.colors.isDark())
        assertTrue(dark.colors.isDark)
        /**
         * Colours are built from the palette's packed values with the ULong Color constructor, so
         * the comparison is on exact colour values.
         */
        assertEquals(Color(palette.color76.toULong()), light.colors.primary)
        assertEquals(Color(palette.color37.toULong()), dark.colors.primary)
        assertEquals(Color(palette.color86.toULong()), light.colors.background)
        assertEquals(Color(palette.color09.toULong()), dark.colors.background)
        // Text styles carry the mode's foreground, so text stays readable on its ground.
        assertEquals(Color(palette.color58.toULong()), light.body.color)
        assertEquals(Color(palette.color13.toULong()), dark.title.color)
        /**
         * MaterialTheme inside the app theme uses the app's primary in both modes.
         */
        assertEquals(light.colors.primary, light.material)
        assertEquals(dark.colors.primary, dark.material)
    }
}
