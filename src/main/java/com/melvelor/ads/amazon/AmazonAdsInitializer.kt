/*
 * Initializes the Amazon ads SDK once per instance on the application scope. The lazy Deferred
 * starts on the first awaitInitialization call, and later callers await that same result.
 * initializeAmazonSdk does nothing if the SDK reports itself initialized. Otherwise it registers
 * the flavor's app id and then applies its settings. Any Exception thrown there is logged instead
 * of rethrown, so the awaiting caller still resumes normally.
 */
package com.melvelor.ads.amazon

import android.content.Context
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import timber.log.Timber

class AmazonAdsInitializer @Inject constructor(
    private val appIdProvider: AmazonAppIdProvider,
    private val applicationContext: Context,
    private val applicationScope: CoroutineScope,
) {
    // Started lazily on the first await
    private val initJob: Deferred<Unit> = applicationScope.async(start = CoroutineStart.LAZY) {
        Timber.i("MelvelorAds> Initializing Amazon ads SDK")
        val startTime = System.currentTimeMillis()
        initializeAmazonSdk()
        Timber.i("MelvelorAds> Amazon ads SDK initialized in ${System.currentTimeMillis() - startTime}ms")
    }

    private fun initializeAmazonSdk() {
        if (AdRegistration.isInitialized()) return
        try {
            val appId = appIdProvider.getAppId()
            Timber.i("MelvelorAds> Amazon App id: $appId")
            // The settings below are applied only after getInstance registers the app id; if it
            // throws, the catch skips all of them.
            AdRegistration.getInstance(appId, applicationContext)
            AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            AdRegistration.useGeoLocation(false)
            AdRegistration.enableTesting(false)
            AdRegistration.enableLogging(false)
        } catch (e: Exception) {
            Timber.e(e, "MelvelorAds> Amazon ads SDK initialization failed!")
        }
    }

    suspend fun awaitInitialization() {
        initJob.await()
    }

    companion object
}
