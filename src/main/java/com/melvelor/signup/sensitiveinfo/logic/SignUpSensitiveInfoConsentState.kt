/*
 * State of the screen for the sensitive-information consent step: the step's texts, the header's
 * progress and whether the consent switch is on.
 */
package com.melvelor.signup.sensitiveinfo.logic

import com.melvelor.signup.model.SignUpStepResponse

sealed class SignUpSensitiveInfoConsentState {
    /** Continuing needs the consent switched on: without it the sensitive data is not given. */
    data class Loaded(
        val data: SignUpStepResponse.SensitiveInfoConsentStepResponse,
        val progress: Float,
        val isToggled: Boolean = false,
    ) : SignUpSensitiveInfoConsentState() {
        val continueButtonEnabled: Boolean get() = isToggled
    }
}
