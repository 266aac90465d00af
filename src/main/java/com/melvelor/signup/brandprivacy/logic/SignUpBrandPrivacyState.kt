/*
 * State of the brand-privacy step's screen: the step data, the header's progress and the option
 * chosen.
 */
package com.melvelor.signup.brandprivacy.logic

import com.melvelor.signup.model.SignUpStepResponse

sealed class SignUpBrandPrivacyState {
    /** The step with the option chosen so far; continuing needs a choice. */
    data class Loaded(
        val data: SignUpStepResponse.BrandPrivacyStepResponse,
        val progress: Float,
        val selected: BrandPrivacyOption? = null,
    ) : SignUpBrandPrivacyState() {
        /**
         * Built in the class body, so each copy with another selection maps the options anew.
         * selected is compared with these by value.
         */
        val options: List<BrandPrivacyOption> = data.options.map { BrandPrivacyOption(it.id, it.caption, it.description) }
        val continueButtonEnabled: Boolean get() = selected != null

        data class BrandPrivacyOption(val id: String, val caption: String, val description: String)
    }
}
