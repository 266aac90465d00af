/*
 * Tests the anchored banner slot. On a German locale, Home must load no ad before the consent
 * dialog is accepted, and a no-fill answer keeps the slot hidden. The second test checks that
 * content mapping fills the zone's URL template with the first user card's id, and that it yields
 * nothing while no cards are loaded.
 */
package com.melvelor.ads

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.applovin.mediation.ads.MaxAdView
import com.melvelor.R
import com.melvelor.ads.admob.ContentMapping
import com.melvelor.ads.anchor.AnchorAdView
import com.melvelor.ads.logic.FirstUserContentMapping
import com.melvelor.announcements.openHome
import com.melvelor.awaitMain
import com.melvelor.data.AdZone
import com.melvelor.data.User
import com.melvelor.startBackend
import com.melvelor.zapping.ZappingCard
import com.melvelor.zapping.ZappingUserStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxErrorCode

@RunWith(RobolectricTestRunner::class)
class AnchorAdTest {
    /**
     * Each test instance starts its own backend when it is constructed and closes it after the
     * test.
     */
    private val backend = startBackend()
    /**
     * A MaxError built by hand with the NO_FILL code, passed to the slot's listener as the result
     * of a failed load.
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

    @After
    fun stop() = backend.close()

    /**
     * The most recent AlertDialog still on show is taken as the consent form; this is null until
     * one appears.
     */
    private fun consentForm() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }

    /** In Germany, where the GDPR applies, Home's banner waits for the user's answer to the consent form. */
    @Test
    @Config(qualifiers = "de-rDE")
    fun homesBannerStartsOnlyAfterConsentAndHidesWithoutFill() {
        val home = openHome(backend)
        val slot = home.findViewById<AnchorAdView>(R.id.anchorAd)!!
        awaitMain { consentForm() != null }
        // No ad view is added while consent is unanswered.
        assertEquals(0, slot.childCount)

        consentForm()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { slot.getChildAt(0) is MaxAdView }
        // The slot stays GONE once the MaxAdView is in place, before any load result arrives.
        assertEquals(View.GONE, slot.visibility)
        // AppLovin gets no answer here and never calls back: its no-fill answer is handed over as it would come.
        slot.visibility = View.VISIBLE
        slot.adListener.onAdLoadFailed("<MAX_AD_UNIT_HOME_BANNER>", noFill)
        assertEquals(View.GONE, slot.visibility)
    }

    @Test
    fun contentMappingPicksTheFirstUsersUrl() {
        val store = ZappingUserStore()
        val zone = AdZone("banner", contentMapping = AdZone.ContentMappingLinks("https://example.com/users/{userId}"))
        assertNull(FirstUserContentMapping(store).createContentMapping(zone))

        store.updateFromCards(listOf(ZappingCard.UserCard(User(7, "Mia")), ZappingCard.UserCard(User(8, "Lena"))))
        // With two cards loaded, {userId} takes the first card's id, 7, not the second's.
        assertEquals(ContentMapping.ContentUrl("https://example.com/users/7"), FirstUserContentMapping(store).createContentMapping(zone))
    }
}
