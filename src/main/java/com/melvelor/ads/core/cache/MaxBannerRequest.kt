/*
 * Builds and wires a MAX banner view but does not load it. The zone id serves as the ad unit id,
 * and the view's load results reach the controller.
 */
package com.melvelor.ads.core.cache

import C1.AdRequest
import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.melvelor.ads.admob.applyToAdView
import com.melvelor.data.AdZone

/** A MAX banner for [zone] with the request's content mapping, whose answer goes to [controller]. */
internal fun maxBanner(activity: Activity, zone: AdZone, request: AdRequest, controller: BaseAdController) =
    MaxAdView(zone.id, activity).apply {
        applyToAdView(request.contentMapping)
        // Only a fill and a failed load are passed to the controller. Display, click, hide, expand
        // and collapse events are ignored here.
        setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) = controller.onAdLoaded(ad)
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) = controller.onAdLoadFailed(error)
            override fun onAdDisplayed(ad: MaxAd) = Unit
            override fun onAdHidden(ad: MaxAd) = Unit
            override fun onAdClicked(ad: MaxAd) = Unit
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = Unit
            override fun onAdExpanded(ad: MaxAd) = Unit
            override fun onAdCollapsed(ad: MaxAd) = Unit
        })
    }
