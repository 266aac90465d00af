/*
 * Checks three things: the debug menu entry opens PrinoZaDebugActivity, that activity's dialog
 * cannot be cancelled once the dismissible switch is toggled, and its buttons screen shows the
 * styled buttons.
 */
package com.melvelor.debug.prinoza

import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.debug.DebugMenuActivity
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrinoZaDebugActivityTest {
    private val backend = startBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun theMenuOpensItAndItShowsANonDismissibleDialogAndTheButtonStyles() {
        val menu = Robolectric.buildActivity(DebugMenuActivity::class.java).setup().get()
        Screens.click(menu, "Show PrinoZaDebugActivity")
        // The menu click only records an intent on the menu's shadow, so the test follows it by
        // building the activity from nextStartedActivity.
        val debug = Robolectric.buildActivity(PrinoZaDebugActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        // One click flips the switch from its default, and the dialog opened next is expected to
        // be non-cancelable.
        debug.requireViewById<android.view.View>(R.id.switchDismissible).performClick()
        debug.requireViewById<android.view.View>(R.id.prinoZaActivity).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(Screens.texts(debug).contains("A dialog as the backend sends it"))
        assertFalse(shadowOf(dialog).isCancelable)
        // The dialog is closed by hand because cancelling is off, so the next click acts on the
        // activity alone.
        dialog.dismiss()
        debug.requireViewById<android.view.View>(R.id.buttonShowButtonsTest).performClick()
        assertTrue(Screens.texts(debug).contains("Primary with arrow"))
    }
}
