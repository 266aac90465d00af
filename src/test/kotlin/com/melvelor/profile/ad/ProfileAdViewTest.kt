/*
 * Checks that, in the German locale, a profile's ad card asks the ad cache for its zone and stays
 * hidden when no ad comes. Home is opened and its consent dialog accepted. The test then waits for
 * the anchor ad to hold a MaxAdView, routes a profile link and builds the preview activity from
 * the intent the host started. It reads the cache entry for the zone and the single
 * ProfileAdView's visibility, first while loading and again after a no-fill error is passed to the
 * slot's controller.
 */
package com.melvelor.profile.ad

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxErrorCode
import com.applovin.mediation.ads.MaxAdView
import com.melvelor.App
import com.melvelor.R
import com.melvelor.ads.anchor.AnchorAdView
import com.melvelor.announcements.openHome
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.ads.core.cache.AdCache.AdLoadStatus
import com.melvelor.data.AdZone
import com.melvelor.profile.preview.ui.ProfilePreviewActivity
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileAdViewTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own backend from this
     * initializer, and stop() closes it afterwards.
     */
    private val backend = startBackend()
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia")

    @After
    fun stop() = backend.close()

    /**
     * Walks the view tree depth first and collects ProfileAdViews. A match returns at once without
     * searching its children, and leaves give an empty list, so single() later fails unless the
     * screen holds exactly one slot.
     */
    private fun adViews(view: View): List<ProfileAdView> = when (view) {
        is ProfileAdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { adViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * In Germany the ads start once Home's consent form is answered; a profile opened then asks MAX
     * for its zone, and no fill keeps the card hidden.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    fun afterConsentAProfilesAdCardAsksForItsZoneAndStaysHiddenWithoutFill() {
        val home = openHome(backend)
        // Takes the most recent AlertDialog that is still showing, so dialogs that were shown
        // earlier and then dismissed are skipped.
        fun form() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }
        awaitMain { form() != null }
        form()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The anchor slot's first child turning into a MaxAdView is what the test waits on as
        // proof that ads started after consent.
        awaitMain { home.findViewById<AnchorAdView>(R.id.anchorAd)!!.getChildAt(0) is MaxAdView }

        App.component.uriRouter.handleUri(home, Uri.parse("pinkapp://profile/${mia.id}"))
        val screen = Robolectric.buildActivity(ProfilePreviewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        Screens.awaitText(screen, "Mia")
        // The cache entry for the zone appears asynchronously after the profile opens, so the test
        // polls for it before reading its status.
        awaitMain { App.component.adCache[zone] != null }
        val slot = adViews(screen.window.decorView).single()
        assertEquals(AdLoadStatus.LOADING, App.component.adCache[zone]!!.status)
        assertTrue(App.component.adCache[zone]!!.ad is MaxAdView)
        // While the request is still LOADING the slot stays GONE, so an empty card never shows.
        assertEquals(View.GONE, slot.visibility)

        // AppLovin gets no answer here and never calls back: its no-fill answer is handed over as it would come.
        slot.controller!!.onAdLoadFailed(noFill)
        // The failure callback alone moves the entry to FAILED, and the slot remains GONE because
        // there is still no ad.
        assertEquals(AdLoadStatus.FAILED, App.component.adCache[zone]!!.status)
        assertEquals(View.GONE, slot.visibility)
    }

    private val zone = AdZone("<MAX_AD_UNIT_PROFILE>")

    /**
     * A hand-built MaxError with code NO_FILL, so onAdLoadFailed sees a no-fill error. Its other
     * fields are left empty, zero or null.
     */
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
