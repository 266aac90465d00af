/*
 * Logs Amazon ad-load results through Timber. Successes and no-fill failures are logged at debug
 * level with the slot id, and every other failure is logged at warn level. The injected
 * ConnectionChecker is consulted only for failures that are not no-fill.
 */
package com.melvelor.ads.amazon

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdResponse
import com.melvelor.network.missingconnection.logic.ConnectionChecker
import javax.inject.Inject
import timber.log.Timber

class AmazonAdLoadLogger @Inject constructor(
    private val isConnectedToNetwork: ConnectionChecker
) {
    fun onAdLoadFailed(slotId: String, adError: AdError) {
        // Usually means that there just wasn't any available ad to display
        if (adError.code == AdError.ErrorCode.NO_FILL) {
            Timber.d("Amazon ad load failed: ${adError.message} Slot id: $slotId")
        } else {
            // The connection check comes last, so isConnected() is not called when the error code
            // is already a network error or timeout.
            if (adError.code == AdError.ErrorCode.NETWORK_ERROR || adError.code == AdError.ErrorCode.NETWORK_TIMEOUT || !isConnectedToNetwork.isConnected()) {
                Timber.w("Amazon ad load failed: ${adError.message} Slot id: $slotId")
            } else {
                Timber.w("Amazon ad load failed: ${adError.message} Slot id: $slotId")
            }
        }
    }

    fun onAdLoadSucceeded(slotId: String, response: DTBAdResponse) {
        Timber.d("Amazon ad load succeeded. Ad count: ${response.adCount} Slot id: $slotId")
    }
}
