/*
 * Wraps the platform's consent information for the application context and loads and shows the
 * consent form for a given Activity. The form request always tags the user as not under the age of
 * consent, and any error returned from showing the form is published through formErrors, where
 * observers can read the latest value.
 */
package com.melvelor.consent.data

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ConsentManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val iabtcfConsentRepository: IABTCFConsentRepository
) {
    /**
     * Looked up on every call instead of being cached, and always with the application context, so
     * no Activity is held.
     */
    fun getConsentInformation(): ConsentInformation =
        UserMessagingPlatform.getConsentInformation(applicationContext)

    /**
     * Starts as null and keeps only the latest error; each new error overwrites the previous one,
     * and nothing here sets it back to null.
     */
    private val formErrorState = MutableStateFlow<FormError?>(null)
    val formErrors: StateFlow<FormError?> = formErrorState.asStateFlow()

    fun isConsentRequired(): Boolean {
        val status = getConsentInformation().consentStatus
        // Only REQUIRED counts, so any other status, including one not yet updated, gives false.
        return status == ConsentInformation.ConsentStatus.REQUIRED
    }

    suspend fun requestConsentInfoUpdate() = requestConsentInfo(applicationContext)

    suspend fun loadAndShowConsentForm(activity: Activity) {
        val intent = getConsentInformation()
        val paramsBuilder = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)

        applyRequestParameters(paramsBuilder)

        val consentInformation = intent

        // A non-null result is stored as the latest form error, while a null result leaves the
        // earlier error in place.
        loadAndShowForm(
            consentInformation,
            activity,
            paramsBuilder.build()
        )?.let(::setFormError)
    }

    /**
     * Hook for adjusting the request parameters; currently leaves them unchanged.
     */
    private fun applyRequestParameters(paramsBuilder: ConsentRequestParameters.Builder) {
    }

    fun setFormError(error: FormError) {
        formErrorState.value = error
    }

    /**
     * Clears the platform's stored consent state; formErrors keeps its current value.
     */
    fun reset() {
        getConsentInformation().reset()
    }
}
