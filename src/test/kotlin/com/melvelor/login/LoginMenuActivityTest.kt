/*
 * Exercises the options menu that LoginMenuActivity gives its subclasses, through a bare subclass
 * built by Robolectric. The menu built into a popup must hold five items in a fixed order, and
 * selecting each must start its page. An id outside the menu must go unhandled, and the home
 * button must finish the screen with RESULT_OK.
 */
package com.melvelor.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.PopupMenu
import com.melvelor.R
import com.melvelor.zendesk.ui.ZendeskEmailRequestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * A concrete subclass with nothing added, so the inherited menu handling is tested as it stands.
 */
class LoginScreen : LoginMenuActivity()

@RunWith(RobolectricTestRunner::class)
class LoginMenuActivityTest {
    private val screen = Robolectric.buildActivity(LoginScreen::class.java).setup().get()

    /**
     * Selection must report the item as handled; the returned intent is whatever the selection
     * started, or null if nothing was started.
     */
    private fun select(id: Int): Intent? {
        assertTrue(screen.onMenuItemSelected(RoboMenuItem(id)))
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun menuItemsOpenTheirPages() {
        val options = screen.addLoginOptionsMenu(PopupMenu(screen, View(screen)).menu, Color.WHITE)
        // Ids are compared in menu order, so reordering the items fails here.
        assertEquals(listOf(706, 700, 705, 703, 704), (0 until options.size()).map { options.getItem(it).itemId })

        assertEquals(ForgotPassword::class.java.name, select(706)!!.component!!.className)
        assertEquals(ZendeskEmailRequestActivity::class.java.name, select(700)!!.component!!.className)
        // The three legal pages must open as ACTION_VIEW intents whose data is that page's URL
        // string resource.
        for ((id, url) in listOf(703 to R.string.url_page_terms, 704 to R.string.url_page_privacy, 705 to R.string.url_page_imprint)) {
            val page = select(id)!!
            assertEquals(Intent.ACTION_VIEW, page.action)
            assertEquals(screen.getString(url), page.dataString)
        }
        // Id 701 is not among the five items, and selecting it must return false.
        assertFalse(screen.onMenuItemSelected(RoboMenuItem(701)))

        select(android.R.id.home)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }
}
