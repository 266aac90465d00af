/*
 * Hosts PrinoZaFragment directly in a bare Screen and checks its button rows. The arrow style must
 * appear twice, and in the prefix and suffix rows each icon must sit on the matching side of its
 * button.
 */
package com.melvelor.debug.prinoza

import android.widget.Button
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.classes.Screen
import com.melvelor.startBackend
import com.melvelor.view.prinoza.PrinoZaButtonsLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrinoZaFragmentTest {
    private val backend = startBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun theDebugScreenShowsEachButtonStyleWithItsIcons() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views exist for the assertions
        // that follow.
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, PrinoZaFragment()).commitNow()

        assertEquals(2, Screens.texts(screen).count { it == "Primary with arrow" })
        val prefixed = screen.requireViewById<PrinoZaButtonsLayout>(R.id.iconPrefix).getChildAt(0) as Button
        assertEquals("Primary", prefixed.text.toString())
        // compoundDrawablesRelative is ordered start, top, end, bottom, so index 0 is the leading
        // icon and index 2 the trailing one. The prefixed button must have only the leading one.
        assertNotNull(prefixed.compoundDrawablesRelative[0])
        assertNull(prefixed.compoundDrawablesRelative[2])
        val suffixed = screen.requireViewById<PrinoZaButtonsLayout>(R.id.iconSuffix).getChildAt(1) as Button
        assertEquals("Secondary", suffixed.text.toString())
        assertNotNull(suffixed.compoundDrawablesRelative[2])
    }
}
