/*
 * Drives the consent flow end to end against a stub backend, with a signed-in user in a German
 * locale. Construction registers an account and signs it in before any test runs.
 * answerConsentForm() opens the consent link, starts the screen the router asked for, answers its
 * dialog and waits until the screen finishes. storedPurposes() then decodes the consent string
 * that the app saved in its default shared preferences. The backend is closed after each test.
 */
package com.melvelor.consent

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import app.consent.TcStringDecoder
import com.melvelor.App
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.MelvelorActivity
import com.melvelor.consent.ui.TCFv2ConsentActivity
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A concrete activity of the app's base screen type for the router to start from.
 */
class ConsentLinkScreen : MelvelorActivity()

/** In Germany, where the GDPR applies. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class ConsentTest {
    private val backend = startBackend()

    init {
        backend.addAccount("ann@example.com", "secret", "Ann")
        var signedIn = false
        // The listener only sets the flag on success; on an error nothing is set, so the wait
        // below never sees a signed-in user.
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { signedIn = true }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) = Unit
        })
        awaitMain { signedIn }
    }

    @After
    fun stop() = backend.close()

    /** Opens the `consent` link as a signed-in user and answers the form with [button]. */
    private fun answerConsentForm(button: Int): TCFv2ConsentActivity {
        val screen = Robolectric.buildActivity(ConsentLinkScreen::class.java).setup().get()
        App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://consent"))
        // The started intent is read from the application's shadow, where the router's start is
        // recorded.
        val intent = shadowOf(App.context as Application).nextStartedActivity
        val activity = Robolectric.buildActivity(TCFv2ConsentActivity::class.java, intent).setup().get()
        // Waits until the dialog is actually showing, because getButton needs a shown dialog.
        awaitMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        awaitMain { activity.isFinishing }
        return activity
    }

    private fun storedPurposes(): Set<Int> {
        val preferences = App.context.getSharedPreferences(App.context.packageName + "_preferences", Context.MODE_PRIVATE)
        // Reads the standard IAB TCF key; both !! make the test fail outright when nothing was
        // stored or the string does not decode.
        val tcString = TcStringDecoder(35).decodeTcString(preferences.getString("IABTCF_TCString", null)!!)!!
        return tcString.purposesConsent.toSet()
    }

    @Test
    fun consentGivenInTheDialogIsStoredAsATcString() {
        answerConsentForm(DialogInterface.BUTTON_POSITIVE)
        // Accepting grants purposes 1 to 10, and the manager then no longer requires consent.
        assertEquals((1..10).toSet(), storedPurposes())
        assertFalse(App.component.consentManager.isConsentRequired())
    }

    /** Once answered, the link shows the form again, and a refusal replaces the consent given. */
    @Test
    fun theLinkChangesTheAnswerAndARefusalStoresNoPurpose() {
        answerConsentForm(DialogInterface.BUTTON_POSITIVE)
        // The second answer replaces the first instead of merging with it, so the refusal leaves
        // no purpose.
        answerConsentForm(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(emptySet<Int>(), storedPurposes())
    }
}
