/*
 * A banner slot that waits for AdsStarter, then builds a MaxAdView for the placement's zone. It
 * attaches the content mapping and a listener, and loads the banner alongside an Amazon bid. Each
 * setup call replaces the previous load through a single job, and detaching cancels it. The
 * lateinit fields must be set before setup runs.
 */
package com.melvelor.ads.anchor

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.ui.unit.IntSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.melvelor.ads.AdsStarter
import com.melvelor.ads.admob.applyToAdView
import com.melvelor.ads.amazon.AmazonAdLoadLogger
import com.melvelor.ads.applovin.ad.loadAmazonBanner
import com.melvelor.ads.applovin.toDebugString
import com.melvelor.ads.logic.ContentMappingProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * An anchored banner slot: once the ads are started, a MAX banner of its placement's zone with
 * Amazon's bid and the zone's content mapping. The slot shows only while an ad fills it.
 */
class AnchorAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AnchorAdBaseView(context, attrs, defStyle) {
    /**
     * Set from outside before setup; reading one that is unset throws.
     */
    lateinit var adsStarter: AdsStarter
    lateinit var contentMappingProvider: ContentMappingProvider
    lateinit var amazonAdLoadLogger: AmazonAdLoadLogger
    lateinit var scope: CoroutineScope

    /**
     * The only running load, kept so that a new setup or a detach can cancel it.
     */
    private var job: Job? = null

    /** Shows the slot while an ad fills it; a load that fails (no fill here) hides it. */
    internal val adListener = object : MaxAdViewAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            visibility = View.VISIBLE
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Timber.i("MelvelorAds> No banner for $adUnitId: ${error.toDebugString()}")
            visibility = View.GONE
        }

        override fun onAdDisplayed(ad: MaxAd) = Unit
        override fun onAdHidden(ad: MaxAd) = Unit
        override fun onAdClicked(ad: MaxAd) = Unit
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = Unit
        override fun onAdExpanded(ad: MaxAd) = Unit
        override fun onAdCollapsed(ad: MaxAd) = Unit
    }

    fun setup(placement: AnchorAdPlacement) {
        // Hidden until onAdLoaded, so an empty slot takes no space.
        visibility = View.GONE
        job?.cancel()
        job = scope.launch {
            // The view's context must be an Activity, or the cast throws. Without consent the slot
            // stays hidden.
            if (!adsStarter.start(context as Activity)) return@launch
            val zone = placement.zone
            val adView = MaxAdView(zone.id, context)
            adView.applyToAdView(contentMappingProvider.createContentMapping(zone))
            adView.setListener(adListener)
            // Drops any ad view left by an earlier setup, so the slot holds one banner.
            removeAllViews()
            addView(adView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            // Runs as a child coroutine: loadAd below does not wait for it, and it is cancelled
            // together with job.
            launch { adView.loadAmazonBanner(zone, IntSize(BANNER_WIDTH, BANNER_HEIGHT), amazonAdLoadLogger) }
            adView.loadAd()
        }
    }

    override fun onDetachedFromWindow() {
        job?.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        /**
         * 320×50 is the standard phone banner size.
         */
        const val BANNER_WIDTH = 320
        const val BANNER_HEIGHT = 50
    }
}
