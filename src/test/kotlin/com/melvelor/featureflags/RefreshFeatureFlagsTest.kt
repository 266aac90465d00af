/*
 * Checks that feature flags are fetched after login and fetched again when a new screen becomes
 * active. Fields missing from a later answer return to their defaults.
 */
package com.melvelor.featureflags

import com.melvelor.App
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.startBackend
import com.melvelor.util.LoginHelper
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.homeHelpers

@RunWith(RobolectricTestRunner::class)
class RefreshFeatureFlagsTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")

    @After
    fun stop() = backend.close()

    private fun flags() = App.component.featureFlagStore.getFeatureFlags()

    @Test
    fun theFlagsFollowTheBackendEachTimeTheAppBecomesActive() {
        // Flags are kept per account id. The nested gestureConfig shows that object values are
        // read too, with 30 arriving as 30f.
        backend.homeHelpers.featureFlags[ann.id] = buildJsonObject {
            put("screenshotEnabled", false)
            put("gestureConfig", buildJsonObject { put("swipeAngle", 30) })
        }
        val screen = Robolectric.buildActivity(Screen::class.java).setup()
        LoginHelper().login(screen.get(), "ann@example.com", "secret") {}
        awaitMain { !flags().screenshotEnabled }
        awaitMain { flags().gestureConfig.swipeAngle == 30f }

        backend.homeHelpers.featureFlags[ann.id] = buildJsonObject { put("screenshotEnabled", true) }
        // Pausing and stopping the first screen and then setting up a new one makes the app active
        // again, which triggers the second fetch.
        screen.pause().stop()
        Robolectric.buildActivity(Screen::class.java).setup()
        // The second answer has no gestureConfig, so swipeAngle must fall back to 45f rather than
        // keep 30f.
        awaitMain { flags().screenshotEnabled && flags().gestureConfig.swipeAngle == 45f }
    }
}
