/*
 * Logs an IllegalStateException naming the zone's unsupported provider at debug level via Timber,
 * without throwing it.
 */
package com.melvelor.ads.logic

import com.melvelor.data.AdZone
import timber.log.Timber

object UnsupportedAdProviderReporter {

    @JvmStatic
    fun reportUnsupportedProvider(adZone: AdZone) {
        Timber.d(
            IllegalStateException(
                "Received unsupported ad provider: ${adZone.provider} for $adZone"
            )
        )
    }
}
