package com.melvelor.debug

import android.net.Uri
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.credits.CreditsHolder
import com.melvelor.vip.VipHolder
import com.melvelor.debug.network.EndpointPickerActivity
import com.melvelor.login.Splash
import com.melvelor.network.ApiRequest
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
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class DebugMenuTest {
    private val backend = startBackend().apply { addAccount("ann@example.com", "secret", "Ann") }

    @After
    fun stop() {
        backend.close()
        ApiRequest.logHttpResponses = false
    }

    @Test
    fun theDebugRouteListsTheItemsAndDeletingTheTokenSignsOut() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        LoginHelper().login(screen, "ann@example.com", "secret") {}
        awaitMain { App.component.authManager.isLoggedIn() }
        assertEquals(4, App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://debug")))
        val menu = Robolectric.buildActivity(DebugMenuActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val texts = Screens.texts(menu)
        val items = listOf(
            "Backend URL", backend.baseUrl, "Refresh oAuth token", "Delete oAuth token", "Show DebugMQTTActivity",
            "Log HTTP responses", "Clear all caches", "Show VideoVerificationActivity", "Open in-app URL", "Activate Boost",
            "User id:", "Device id:", "Ads id:",
        )
        assertTrue(texts.toString(), texts.containsAll(items))
        Screens.click(menu, "Delete oAuth token")
        assertFalse(App.component.authManager.isLoggedIn())
        assertEquals(Splash::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    @Test
    fun theWallsGoThroughTheAppsPaymentRequiredRouting() {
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
        assertTrue(App.component.zappingConfigRepository.getGestureState().showClickableAreas)
        assertFalse(App.component.zappingConfigRepository.getGestureState().showZappingStackDebugInfo)
    }

    @Test
    fun clearingTheAdCacheForgetsEachZonesAd() {
        val zone = com.melvelor.data.AdZone("profile")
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
        Screens.type(picker, 0, other.baseUrl)
        Screens.click(picker, "Use")
        var loaded = false
        App.component.v2Loader.load().subscribe({ loaded = true }, {})
        awaitMain { loaded }
        assertTrue(picker.isFinishing)
        assertTrue("GET /" in other.calls)
        assertFalse("GET /" in backend.calls)
    }
}
