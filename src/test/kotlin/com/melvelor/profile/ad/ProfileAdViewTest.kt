package com.melvelor.profile.ad

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxErrorCode
import com.applovin.mediation.ads.MaxAdView
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.ads.core.cache.AdCache.AdLoadStatus
import com.melvelor.classes.Screen
import com.melvelor.data.AdZone
import com.melvelor.profile.preview.ui.ProfilePreviewActivity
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
class ProfileAdViewTest {
    private val backend = startBackend()
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia")

    @After
    fun stop() = backend.close()

    private fun adViews(view: View): List<ProfileAdView> = when (view) {
        is ProfileAdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { adViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Outside the GDPR's reach the ads start at once; the profile's zone asks MAX, and no fill hides it. */
    @Test
    fun aProfilesAdCardAsksForItsZoneAndStaysHiddenWithoutFill() {
        backend.addAccount("ann@example.com", "secret", "Ann")
        val host = Robolectric.buildActivity(Screen::class.java).setup().get()
        LoginHelper().login(host, "ann@example.com", "secret") {}
        awaitMain { App.component.authManager.isLoggedIn() }
        App.component.uriRouter.handleUri(host, Uri.parse("pinkapp://profile/${mia.id}"))
        val screen = Robolectric.buildActivity(ProfilePreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        Screens.awaitText(screen, "Mia")

        val zone = AdZone("<MAX_AD_UNIT_PROFILE>")
        awaitMain { App.component.adCache[zone] != null }
        val slot = adViews(screen.window.decorView).single()
        assertEquals(AdLoadStatus.LOADING, App.component.adCache[zone]!!.status)
        assertTrue(App.component.adCache[zone]!!.ad is MaxAdView)
        assertEquals(View.GONE, slot.visibility)

        // AppLovin gets no answer here and never calls back: its no-fill answer is handed over as it would come.
        slot.controller!!.onAdLoadFailed(noFill)
        assertEquals(AdLoadStatus.FAILED, App.component.adCache[zone]!!.status)
        assertEquals(View.GONE, slot.visibility)
    }

    private val noFill = object : MaxError {
        override fun getCode() = MaxErrorCode.NO_FILL
        override fun getMessage() = "No fill"
        override fun getMediatedNetworkErrorCode() = 0
        override fun getMediatedNetworkErrorMessage() = ""
        override fun getWaterfall() = null
        override fun getRequestLatencyMillis() = 0L
        override fun getAdLoadFailureInfo() = ""
    }
}
