/*
 * setup hides the view, cancels any earlier attempt and starts the ads on scope. If that succeeds,
 * it makes a Controller for the zone and requests an ad with the content mapping. When the ad
 * loads, the controller puts the zone's cached ad into this view, which becomes visible only if
 * that ad is a View. Detaching cancels a pending attempt.
 */
package com.melvelor.profile.ad

import C1.AdRequest
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.melvelor.ads.AdsStarter
import com.melvelor.ads.admob.ContentMapping
import com.melvelor.ads.core.cache.AdCache
import com.melvelor.ads.core.cache.AdFillResult
import com.melvelor.ads.core.cache.BaseAdController
import com.melvelor.data.AdZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A profile's ad card: once the ads are started, the zone's banner with the profile's content
 * mapping. It shows only once an ad fills it; without a fill it stays hidden.
 */
class ProfileAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : Hilt_ProfileAdView(context, attrs, defStyle) {
    /**
     * These three must be set before setup, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adsStarter: AdsStarter
    lateinit var adCache: AdCache
    lateinit var scope: CoroutineScope

    private var job: Job? = null
    internal var controller: BaseAdController? = null
        private set

    fun setup(zone: AdZone, contentMapping: ContentMapping?) {
        visibility = View.GONE
        // Cancels an earlier attempt so a repeated setup does not start a second request.
        job?.cancel()
        job = scope.launch {
            // The view's context must be an Activity; any other context throws ClassCastException.
            val activity = context as Activity
            // When the ads fail to start, no request is made and the view stays hidden.
            if (!adsStarter.start(activity)) return@launch
            controller = Controller().apply {
                setZone(zone)
                request(activity, AdRequest(contentMapping))
            }
        }
    }

    override fun onDetachedFromWindow() {
        job?.cancel()
        super.onDetachedFromWindow()
    }

    private inner class Controller : BaseAdController() {
        override fun onAdLoaded(ad: MaxAd) {
            super.onAdLoaded(ad)
            show(context as Activity, this@ProfileAdView, AdFillResult(zone, adCache[zone]?.ad))
        }

        override fun showAd(activity: Activity, host: ViewGroup, serverData: AdFillResult) {
            // An ad that is not a View is ignored, and the host stays hidden.
            val adView = serverData.ad as? View ?: return
            // Clears an earlier ad so only one is shown.
            host.removeAllViews()
            host.addView(adView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            host.visibility = View.VISIBLE
            onAdShown()
        }
    }
}
