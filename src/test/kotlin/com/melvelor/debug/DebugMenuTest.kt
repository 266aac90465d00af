/*
 * Walks the debug menu against a stub backend. Some tests reach the menu through the debug link as
 * a signed-in user, and others build it directly. Each test then clicks an item by its text and
 * checks the screen it starts, a change in shared app state, or the requests the backend saw.
 * Screens started through the application context are found with started(), which drains started
 * intents until one of the wanted type appears. After each test the backend is closed and the
 * static HTTP logging switch is turned off again.
 */
package com.melvelor.debug

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.R
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.credits.CreditsHolder
import com.melvelor.vip.VipHolder
import com.melvelor.debug.network.EndpointPickerActivity
import com.melvelor.debug.video.DebugVideoPlayerActivity
import com.melvelor.login.Splash
import com.melvelor.match.MatchActivity
import com.melvelor.network.ApiRequest
import com.melvelor.signInToHome
import com.melvelor.startBackend
import com.melvelor.util.LoginHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class DebugMenuTest {
    /**
     * The account's photo id is PHOTO, so the match test can look for that photo's request.
     */
    private val backend = startBackend().apply { addAccount("ann@example.com", "secret", "Ann").photoId = PHOTO }

    @After
    fun stop() {
        backend.close()
        // The switches test turns this on; resetting it keeps it from carrying into later tests.
        ApiRequest.logHttpResponses = false
    }

    @Test
    fun theDebugRouteListsTheItemsAndDeletingTheTokenSignsOut() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        LoginHelper().login(screen, "ann@example.com", "secret") {}
        awaitMain { App.component.authManager.isLoggedIn() }
        // The router's return value for the debug link is asserted as 4.
        assertEquals(4, App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://debug")))
        val menu = Robolectric.buildActivity(DebugMenuActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val texts = Screens.texts(menu)
        // backend.baseUrl is among the items, so the menu shows the backend it talks to.
        val items = listOf(
            "Backend URL", backend.baseUrl, "Refresh oAuth token", "Delete oAuth token", "Show DebugMQTTActivity",
            "Log HTTP responses", "Clear all caches", "Show VideoVerificationActivity", "Open in-app URL", "Activate Boost",
            "User id:", "Device id:", "Ads id:",
        )
        assertTrue(texts.toString(), texts.containsAll(items))
        Screens.click(menu, "Delete oAuth token")
        // Deleting the token signs out at once and sends the user to the splash screen.
        assertFalse(App.component.authManager.isLoggedIn())
        assertEquals(Splash::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    private fun signedInMenu(): DebugMenuActivity {
        val home = signInToHome("ann@example.com", "secret").get()
        App.component.uriRouter.handleUri(home, Uri.parse("pinkapp://debug"))
        // windowFocusChanged(true) gives the menu window focus, as a screen in front would have.
        return Robolectric.buildActivity(DebugMenuActivity::class.java, shadowOf(home).nextStartedActivity).setup().windowFocusChanged(true).get()
    }

    /** The next screen of [type] that the app started, from any context. */
    private fun started(type: Class<*>): Intent {
        var intent: Intent? = null
        // Each poll drains the started intents, dropping those of other types, until one matches;
        // intent is set inside the lambda.
        awaitMain { intent = generateSequence { shadowOf(App.context as Application).nextStartedActivity }.firstOrNull { it.component?.className == type.name }; intent != null }
        return intent!!
    }

    @Test
    fun theMatchItemOpensTheMatchScreenWithTheUsersData() {
        val menu = signedInMenu()
        Screens.click(menu, "Show MatchActivity")
        val match = Robolectric.buildActivity(MatchActivity::class.java, started(MatchActivity::class.java)).setup().get()
        // The subtitle is formatted with the account's display name.
        Screens.awaitText(match, match.getString(R.string.match_subtitle, "Ann"))
        // The photo request's path carries PHOTO, 11.
        assertTrue("GET /photos/$PHOTO.jpg" in backend.calls)
    }

    @Test
    fun theVideoItemPlaysTheBackendsVideos() {
        val menu = signedInMenu()
        Screens.click(menu, "Show DebugVideoPlayerActivity")
        val player = Robolectric.buildActivity(DebugVideoPlayerActivity::class.java, started(DebugVideoPlayerActivity::class.java)).setup().get()
        // The player's URL is built from the backend base URL.
        assertEquals("${backend.baseUrl}verification/video/tutorial.wav", player.currentUrl)
        // Each poll also advances the looper by one 16 ms frame, so loading can progress while the
        // test waits.
        awaitMain { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); "Loading video..." !in Screens.texts(player) }
    }

    @Test
    fun theRichToastsShowOverTheMenuAndATapOpensTheirLink() {
        val menu = signedInMenu()
        // Frames come as the clock moves, as a device's come at its refresh rate: a popup checks its place on each.
        ShadowChoreographer.setPaused(true)
        Screens.click(menu, "Show Compact RichToast")
        Screens.click(menu, "Show RichToast")
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // The toasts are found and tapped by their text.
        Screens.click(menu, "A compact rich toast")
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Screens.click(menu, "A rich toast")
        // Tapping the rich toast starts a DebugMenuActivity, found among the app's started
        // screens.
        started(DebugMenuActivity::class.java)
    }

    @Test
    fun theWallsGoThroughTheAppsPaymentRequiredRouting() {
        // Built directly without signing in.
        val menu = Robolectric.buildActivity(DebugMenuActivity::class.java).setup().windowFocusChanged(true).get()
        Screens.click(menu, "Hit VipRequiredWall")
        assertEquals(VipHolder::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        Screens.click(menu, "Hit VirtualCurrencyInsufficientWall")
        assertEquals(CreditsHolder::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSwitchesTurnOnTheHttpLogsAndTheZappingOverlay() {
        val menu = Robolectric.buildActivity(DebugMenuActivity::class.java).setup().get()
        Screens.click(menu, "Log HTTP responses")
        Screens.click(menu, "Show clickable areas on zapping card")
        assertTrue(ApiRequest.logHttpResponses)
        // The zapping switch turns on only the clickable areas; the stack debug info stays off.
        assertTrue(App.component.zappingConfigRepository.getGestureState().showClickableAreas)
        assertFalse(App.component.zappingConfigRepository.getGestureState().showZappingStackDebugInfo)
    }

    @Test
    fun clearingTheAdCacheForgetsEachZonesAd() {
        val zone = com.melvelor.data.AdZone("profile")
        // Starts a request for the zone so the cache has an entry for it before the clear.
        App.component.adCache.start(zone, C1.AdRequest(), null)
        val menu = Robolectric.buildActivity(DebugMenuActivity::class.java).setup().get()
        Screens.click(menu, "Clear AdCache")
        assertEquals(null, App.component.adCache[zone])
    }

    @Test
    fun theIconsItemOpensTheIconList() {
        val menu = Robolectric.buildActivity(DebugMenuActivity::class.java).setup().get()
        Screens.click(menu, "Show DebugIconsActivity")
        val icons = Robolectric.buildActivity(DebugIconsActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        Screens.awaitText(icons, "Icon key")
    }

    @Test
    fun theEndpointPickerSendsRequestsToThePickedBackend() = StubBackend().use { other ->
        val picker = Robolectric.buildActivity(EndpointPickerActivity::class.java).setup().get()
        // Types the URL into the picker's first text field.
        Screens.type(picker, 0, other.baseUrl)
        Screens.click(picker, "Use")
        var loaded = false
        // A load after picking has to reach the other backend.
        App.component.v2Loader.load().subscribe({ loaded = true }, {})
        awaitMain { loaded }
        assertTrue(picker.isFinishing)
        assertTrue("GET /" in other.calls)
        // No load request reaches the original backend.
        assertFalse("GET /" in backend.calls)
    }

    private companion object {
        /**
         * The photo id given to the account and looked for in the match test's request.
         */
        const val PHOTO = 11
    }
}
