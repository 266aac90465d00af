/*
 * Wraps the User Messaging Platform's callback calls in suspend functions. RequestConsentInfo
 * refreshes the consent information. LoadAndShowForm refreshes it, then shows the privacy options
 * form and returns once the form reports back.
 */
package com.melvelor.consent.data

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Asks the consent platform whether consent must be asked for. */
internal suspend fun requestConsentInfo(context: Context) =
    UserMessagingPlatform.getConsentInformation(context).update(ConsentRequestParameters.Builder().build())

/**
 * Suspends until the listener passed here runs, then resumes with Unit.
 */
private suspend fun ConsentInformation.update(params: ConsentRequestParameters) =
    suspendCancellableCoroutine { continuation ->
        requestConsentInfoUpdate(params) { continuation.resume(Unit) }
    }

/** Updates the consent information and shows the form, whatever the stored answer; the form's error, if any. */
internal suspend fun loadAndShowForm(
    consentInformation: ConsentInformation,
    activity: Activity,
    params: ConsentRequestParameters,
): FormError? {
    // Runs the update to completion before the form opens, so the form works from refreshed
    // information.
    consentInformation.update(params)
    // Resumes with the FormError the listener passes, which may be null.
    return suspendCancellableCoroutine { continuation ->
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { continuation.resume(it) }
    }
}
