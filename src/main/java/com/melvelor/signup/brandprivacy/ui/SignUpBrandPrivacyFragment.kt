/*
 * Shows the brand-privacy step in Compose. The screen state lives in a Compose state object that
 * the option callback replaces with copies, so each pick recomposes the screen. Continue sends the
 * chosen option's id.
 */
package com.melvelor.signup.brandprivacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.melvelor.signup.brandprivacy.logic.SignUpBrandPrivacyState
import com.melvelor.signup.composeStep
import com.melvelor.signup.currentStep
import com.melvelor.signup.previousAnswer
import com.melvelor.signup.signUpFlow
import com.melvelor.signup.toastError

interface SignUpBrandPrivacyFragmentEntryPoint {
    fun injectSignUpBrandPrivacyFragment(fragment: SignUpBrandPrivacyFragment)
}

/** How the profile is shown (the brand's privacy options); continuing needs a choice. */
class SignUpBrandPrivacyFragment : SignUpBrandPrivacyFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val step = currentStep<com.melvelor.signup.model.SignUpStepResponse.BrandPrivacyStepResponse>()
        // Created anew each time the view is made, so the selection lasts only as long as the
        // view.
        var state by mutableStateOf(SignUpBrandPrivacyState.Loaded(step, signUpFlow.state.progress))
        // If the earlier answer's id is no longer among the options, nothing is selected.
        state = state.copy(selected = state.options.firstOrNull { it.id == previousAnswer(step.type.key) })
        return composeStep {
            SignUpBrandPrivacyScreenComposable(
                state = state,
                onBack = signUpFlow::handleBackNavigation,
                onContinue = { state.selected?.let { signUpFlow.answer(mapOf(step.type.key to it.id), ::toastError) } },
                onOptionSelected = { state = state.copy(selected = it) },
            )
        }
    }
}

