/*
 * Extension functions copy a ContentMapping into the local extra parameters of AppLovin MAX banner
 * views, rewarded ads and native ad loaders, under the Google content-URL keys. A single URL and a
 * list of neighbouring URLs go under separate keys. Each function first drops null mappings and
 * mappings with blank URLs, so nothing is set in those cases.
 */
package com.melvelor.ads.admob

import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.melvelor.ads.admob.ContentMapping.ContentUrl
import com.melvelor.ads.admob.ContentMapping.NeighboringContentUrls

/**
 * A list counts only when it has at least one entry and no entry is blank; for example, an empty
 * list fails, and so does listOf("a", "").
 */
private fun ContentMapping.hasNonBlankUrl() = when (this) {
    is NeighboringContentUrls -> urls.isNotEmpty() && urls.none(String::isBlank)
    is ContentUrl -> url.isNotBlank()
}

fun MaxAdView.applyToAdView(contentMapping: ContentMapping?) {
    if (contentMapping == null || contentMapping.hasNonBlankUrl().not()) return

    when (contentMapping) {
        is ContentUrl -> setLocalExtraParameter("google_content_url", contentMapping.url)
        is NeighboringContentUrls -> setLocalExtraParameter(
            "google_neighbouring_content_url_strings",
            contentMapping.urls
        )
    }
}

fun MaxRewardedAd.applyToRewardedAd(contentMapping: ContentMapping?) {
    if (contentMapping == null || contentMapping.hasNonBlankUrl().not()) return

    when (contentMapping) {
        is ContentUrl -> setLocalExtraParameter("google_content_url", contentMapping.url)
        is NeighboringContentUrls -> setLocalExtraParameter(
            "google_neighbouring_content_url_strings",
            contentMapping.urls
        )
    }
}

fun MaxNativeAdLoader.applyToNativeAdLoader(contentMapping: ContentMapping?) {
    if (contentMapping == null || contentMapping.hasNonBlankUrl().not()) return

    when (contentMapping) {
        is ContentUrl -> setLocalExtraParameter("google_content_url", contentMapping.url)
        is NeighboringContentUrls -> setLocalExtraParameter(
            "google_neighbouring_content_url_strings",
            contentMapping.urls
        )
    }
}
