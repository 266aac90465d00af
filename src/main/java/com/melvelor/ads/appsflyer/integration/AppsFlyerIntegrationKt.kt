package com.melvelor.ads.appsflyer.integration

import android.content.Intent
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Try to get deep link from AppsFlyer with a timeout. Like [AppsFlyerIntegration.getDeepLink] but cancelling
 * if it takes too long.
 *
 * @see getDeepLink
 */
suspend fun AppsFlyerIntegration.getDeepLinkWithTimeout(intent: Intent, timeout: Duration = 5.seconds): String? {
    // Exceeding the timeout throws TimeoutCancellationException rather than returning null, so
    // callers wanting a fallback must catch it.
    return withTimeout(timeout) {
        getDeepLink(intent)
    }
}
