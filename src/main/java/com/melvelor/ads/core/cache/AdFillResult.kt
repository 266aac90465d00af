package com.melvelor.ads.core.cache

import com.melvelor.data.AdZone

/**
 * The result of filling an ad zone.
 *
 * @property loadedFromCache True if this ad was loaded from cached instances.
 */
internal data class AdFillResult @JvmOverloads constructor(
    var zone: AdZone,
    var ad: Any?,
    val loadedFromCache: Boolean = false
)
