/*
 * Checks that a OneLink which opens the app is routed once the user signs in. The shadow replaces
 * the SDK's deep-link calls, so the link's deep_link_value goes to the listener the app
 * subscribed, with no network. After logging in from the entry Screen, that value must lead to
 * SettingsActivity.
 */
package com.melvelor.ads.appsflyer

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.appsflyer.internal.AFb1vSDK
import com.melvelor.App
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.settings.SettingsActivity
import com.melvelor.startBackend
import com.melvelor.util.LoginHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The SDK's internal package is listed for instrumentation so that Robolectric can apply the
 * shadow to a class outside the Android framework.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppsFlyerDeepLinkTest.OneLink::class], instrumentedPackages = ["com.appsflyer.internal"])
class AppsFlyerDeepLinkTest {
    private val backend = startBackend().apply { addAccount("ann@example.com", "secret", "Ann") }

    @After
    fun stop() = backend.close()

    /** AppsFlyer's answer for a OneLink, which needs its servers: the link's `deep_link_value`. */
    @Implements(AFb1vSDK::class)
    class OneLink {
        // Holds the listener the app subscribed; a link handled before anyone subscribes is
        // dropped.
        private var listener: DeepLinkListener? = null

        @Implementation
        fun subscribeForDeepLink(listener: DeepLinkListener) {
            this.listener = listener
        }

        @Implementation
        fun performOnDeepLinking(intent: Intent, context: Context) {
            // Links without deep_link_value are ignored. getQueryParameter returns the value
            // already percent-decoded.
            val value = intent.data?.getQueryParameter("deep_link_value") ?: return
            listener?.onDeepLinking(DeepLinkResult(DeepLink.AFKeystoreWrapper(mapOf("deep_link_value" to value)), null))
        }
    }

    @Test
    fun theDeepLinkOfTheLinkThatOpenedTheAppIsRoutedAtLogin() {
        val link = Uri.parse("https://melvelor.onelink.me/a1?deep_link_value=pinkapp%3A%2F%2Fsettings")
        val screen = Robolectric.buildActivity(Screen::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        // The empty callback ignores the login result; the wait below is what observes the
        // outcome.
        LoginHelper().login(screen, "ann@example.com", "secret") {}

        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(SettingsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
