/*
 * Shows the consent form through ConsentManager with one suspending call.
 */
package com.melvelor.consent.ui

import android.app.Activity
import com.melvelor.consent.data.ConsentManager
import javax.inject.Inject

/** The consent platform's form, whatever the stored answer; a form error is kept by [ConsentManager]. */
class TCFv2ConsentDialog @Inject constructor(private val consentManager: ConsentManager) {
    /**
     * Returns only when loadAndShowConsentForm returns, so code after it runs once the form call
     * is done.
     */
    suspend fun show(activity: Activity) {
        consentManager.loadAndShowConsentForm(activity)
    }
}
