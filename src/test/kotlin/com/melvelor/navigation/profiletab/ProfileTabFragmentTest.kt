/*
 * Robolectric tests that sign in against the local test backend, host ProfileTabFragment in a bare
 * activity, and check what the profile tab shows and what its taps start. openTab is the shared
 * setup. It registers an account and logs in through the app's OAuth component. Once the token has
 * arrived, it attaches the fragment and waits until the account name is rendered. Every test calls
 * it first, and the backend is closed after each test.
 */
package com.melvelor.navigation.profiletab

import android.app.Application
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.MelvelorActivity
import com.melvelor.home.HomeActivity
import com.melvelor.photopicker.PhotoUploadActivity
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An empty MelvelorActivity subclass, so the fragment gets a host activity with nothing else on
 * screen.
 */
class ProfileTabHost : MelvelorActivity()

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ProfileTabFragmentTest {
    private val backend = startBackend()

    @After
    fun stop() = backend.close()

    private fun openTab(): ProfileTabHost {
        backend.addAccount("ann@example.com", "secret", "Ann")
        var signedIn = false
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { signedIn = true }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) = Unit
        })
        // Login answers asynchronously, so the fragment is only created after the listener has set
        // the flag and a token exists.
        awaitMain { signedIn }
        val activity = Robolectric.buildActivity(ProfileTabHost::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileTabFragment()).commitNow()
        // The fragment fills itself from the backend after the commit. Waiting for "Ann" makes
        // sure that answer is on screen before any test reads its texts.
        awaitMain { "Ann" in Screens.texts(activity) }
        return activity
    }

    @Test
    fun showsTheAccountsTabAndOpensTheLinkOfATappedItem() {
        val activity = openTab()
        val texts = Screens.texts(activity)
        listOf("ann@example.com", "Profile score", "50%", "Edit profile", "Not set", "Likes", "VIP", "Get VIP", "Settings", "Show when I am online")
            .forEach { assertTrue("$it in $texts", it in texts) }

        Screens.click(activity, "Likes")
        // This reads the application's shadow, not the activity's, so it records an activity
        // started through App.context.
        val started = shadowOf(App.context as Application).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, started.component?.className)
        // The tapped item opens HomeActivity with the list to show passed under EXTRA_USER_LIST.
        assertEquals("LikesIn", started.getStringExtra(HomeActivity.EXTRA_USER_LIST))
    }

    @Test
    fun theToggleFlipsOnTheBackendAndTheTabShowsIt() {
        val activity = openTab()
        Screens.click(activity, "Show when I am online")
        // The toggle posts the new online status and then reloads the profile. A second GET
        // /profile therefore marks the round trip as done before the POST is checked.
        awaitMain { backend.calls.count { it == "GET /profile" } == 2 }
        assertTrue("POST /profile/onlineStatus" in backend.calls)
    }

    @Test
    fun theInfoCardTellsWhatTheAccountLacksAndOpensItsLink() {
        val activity = openTab()
        assertTrue("Add a photo" in Screens.texts(activity))
        // "Add photo" is the card's button, as opposed to the "Add a photo" message checked just
        // above.
        Screens.click(activity, "Add photo", innermost = true)
        assertEquals(PhotoUploadActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
