/*
 * Checks that support links route to the email request screen and that the request reaching the
 * Zendesk Support SDK carries the right identity, address and link. When signed in, the screen
 * files the request at once with the JWT identity the backend gives for the account, then
 * finishes. When signed out, it shows a form whose button stays disabled until the address is
 * valid. Support.INSTANCE keeps filed requests in a list, which is emptied for each test instance.
 */
package com.melvelor.zendesk

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.melvelor.App
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.util.LoginHelper
import com.melvelor.startBackend
import com.melvelor.zendesk.ui.ZendeskEmailRequestActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.supportIdentity
import zendesk.core.AnonymousIdentity
import zendesk.core.JwtIdentity
import zendesk.support.Request
import zendesk.support.Support

@RunWith(RobolectricTestRunner::class)
class SupportRequestTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    /**
     * The screen is built in a field initializer so that both tests route their links from a live
     * activity.
     */
    private val screen = Robolectric.buildActivity(Screen::class.java).setup().get()

    init {
        // Support.INSTANCE is a singleton whose list outlives a test instance, so it is emptied
        // first and single() below finds only this test's request.
        Support.INSTANCE.requests.clear()
    }

    @After
    fun stop() = backend.close()

    /**
     * Walks the view tree depth-first, listing each view ahead of its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    private fun openSupport(link: String): ZendeskEmailRequestActivity {
        assertEquals(4, App.component.uriRouter.handleUri(screen, Uri.parse(link)))
        // The routed intent is taken from the screen's shadow and its activity is built by hand.
        return Robolectric.buildActivity(ZendeskEmailRequestActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
    }

    @Test
    fun aSignedInUsersRequestGoesWithTheBackendsIdentityAndTheirAddress() {
        LoginHelper().login(screen, "ann@example.com", "secret") {}
        awaitMain { App.component.authManager.isLoggedIn() }
        val support = openSupport("pinkapp://help")
        // When signed in, the screen is expected to submit and finish without any input.
        awaitMain { support.isFinishing }
        // The identity is the one the backend's supportIdentity gives for the account, and the
        // link that opened the screen goes along with the request.
        assertEquals(Request(JwtIdentity(supportIdentity(ann)), "ann@example.com", null, "pinkapp://help"), Support.INSTANCE.requests.single())
    }

    @Test
    fun signedOutTheFormAsksForAValidAddressFirst() {
        val support = openSupport("pinkapp://zendesk")
        // Lets the form's pending main-thread work run before its views are collected.
        ShadowLooper.idleMainLooper()
        val views = views(support.window.decorView)
        // single() requires that the form have exactly one text field and exactly one button.
        val field = views.filterIsInstance<EditText>().single()
        val button = views.filterIsInstance<Button>().single()
        // An address with nothing after the @ keeps the button disabled.
        field.setText("ann@")
        assertFalse(button.isEnabled)
        field.setText("new@example.com")
        assertTrue(button.isEnabled)
        button.performClick()
        awaitMain { support.isFinishing }
        // When signed out, the identity is anonymous and built from the typed address.
        assertEquals(Request(AnonymousIdentity("new@example.com"), "new@example.com", null, "pinkapp://zendesk"), Support.INSTANCE.requests.single())
    }
}
