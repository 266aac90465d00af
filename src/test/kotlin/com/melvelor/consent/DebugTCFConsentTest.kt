/*
 * Exercises the debug consent screen without a backend. The screen starts at UNKNOWN. After the
 * form is accepted, it shows YES with full capabilities and purposes 1 to 10. After a reset it
 * returns to UNKNOWN with both capabilities off. Only the screen's visible strings are read, so
 * the exact wording of the printed capabilities and purposes is part of what is checked.
 */
package com.melvelor.consent

import android.app.AlertDialog
import android.content.DialogInterface
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.consent.ui.DebugTCFConsentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class DebugTCFConsentTest {
    @Test
    fun theFormsAnswerShowsAsTheStoredConsentUntilReset() {
        val screen = Robolectric.buildActivity(DebugTCFConsentActivity::class.java).setup().get()
        Screens.awaitText(screen, "UNKNOWN")

        Screens.click(screen, "Show consent form")
        // The dialog appears asynchronously, so the test polls for it before pressing the positive
        // button.
        awaitMain { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.awaitText(screen, "YES")
        val texts = Screens.texts(screen)
        // The whole text list is the failure message, so a mismatch shows what the screen printed.
        assertTrue(texts.toString(), "PrivacyCapabilities(storeOnDevice=true, personalisedAds=true)" in texts)
        // Matched as a substring because the purposes are printed inside a longer line.
        assertTrue(texts.toString(), texts.any { "getPurposesConsent()={1, 2, 3, 4, 5, 6, 7, 8, 9, 10}" in it })

        Screens.click(screen, "Reset consent")
        Screens.awaitText(screen, "UNKNOWN")
        assertTrue("PrivacyCapabilities(storeOnDevice=false, personalisedAds=false)" in Screens.texts(screen))
    }
}
