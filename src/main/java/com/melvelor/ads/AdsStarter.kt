/*
 * Holds ad SDK start behind consent, then brings up Amazon and AppLovin in that order.
 */
package com.melvelor.ads

import android.app.Activity
import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.melvelor.ads.amazon.AmazonAdsInitializer
import com.melvelor.consent.data.ConsentManager
import com.melvelor.consent.ui.TCFv2ConsentDialog
import timber.log.Timber

/**
 * Starts the ad networks, never before the user's consent: where consent is required the consent
 * form comes first, and without an answer no ad network starts.
 */
class AdsStarter(
    private val context: Context,
    private val consentManager: ConsentManager,
    private val consentDialog: TCFv2ConsentDialog,
    private val amazonAdsInitializer: AmazonAdsInitializer,
) {
    /** True once the networks are started; false while consent is still required. */
    suspend fun start(activity: Activity): Boolean {
        // Consent info is refreshed first, so the checks below reflect the current state.
        consentManager.requestConsentInfoUpdate()
        if (consentManager.isConsentRequired()) consentDialog.show(activity)
        // Checked again after the dialog: an answer clears the requirement, while a dismissal
        // leaves ads off.
        if (consentManager.isConsentRequired()) {
            Timber.i("MelvelorAds> No consent: ads stay off")
            return false
        }
        // Amazon's setup is awaited before AppLovin starts, so MAX begins only once Amazon is
        // ready.
        amazonAdsInitializer.awaitInitialization()
        AppLovinSdk.getInstance(context).initializeSdk()
        return true
    }
}
