/*
 * Covers the welcome, permissions and social-follow routes of the app's URI router on a signed-in
 * Screen. JUnit builds a new instance per test and the init block signs in there, so each test
 * gets a fresh backend and a fresh sign-in. route asserts the router's result of 4 for every link.
 * nextStarted waits on the main looper until an activity has been started, then takes it.
 */
package com.melvelor.uri

import android.Manifest
import android.content.Intent
import android.net.Uri
import com.melvelor.App
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.home.HomeActivity
import com.melvelor.startBackend
import com.melvelor.util.LoginHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemainingRoutesTest {
    private val backend = startBackend().apply { addAccount("ann@example.com", "secret", "Ann") }
    private val screen = Robolectric.buildActivity(Screen::class.java).setup().get()

    init {
        LoginHelper().login(screen, "ann@example.com", "secret") {}
        awaitMain { App.component.authManager.isLoggedIn() }
    }

    @After
    fun stop() = backend.close()

    private fun route(link: String) = assertEquals(4, App.component.uriRouter.handleUri(screen, Uri.parse(link)))

    private fun nextStarted(): Intent {
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun welcomeOpensHomeAndPermissionsAsksForTheMissingOnes() {
        route("pinkapp://welcome")
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
        route("pinkapp://permissions")
        val asked = shadowOf(screen).lastRequestedPermission.requestedPermissions.toList()
        // containsAll allows other permissions in the same request and any order.
        assertTrue(asked.toString(), asked.containsAll(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)))
    }

    @Test
    fun socialFollowOpensTheNamedServicesPageFromAppAndWebLinks() {
        route("pinkapp://social_follow/instagram")
        // The service name in the path is lowercased, whether it comes from an app link or a web
        // link, so TikTok opens the same page form as instagram does.
        assertEquals("https://example.com/instagram", nextStarted().dataString)
        route("https://www.pink.example/social_follow/TikTok")
        assertEquals("https://example.com/tiktok", nextStarted().dataString)
    }
}
