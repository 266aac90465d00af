/*
 * Shows the sign-up step that asks for consent to process sensitive data and reports the choice to
 * the sign-up flow. The view reads its step from the flow and keeps the toggle in Compose state,
 * seeded from the step, the flow's progress and any earlier answer. On continue it answers with
 * the step's key mapped to "true" or "false", and toasts any error.
 */
package com.melvelor.signup.sensitiveinfo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.melvelor.signup.composeStep
import com.melvelor.signup.currentStep
import com.melvelor.signup.model.SignUpStepResponse
import com.melvelor.signup.previousAnswer
import com.melvelor.signup.sensitiveinfo.logic.SignUpSensitiveInfoConsentState
import com.melvelor.signup.signUpFlow
import com.melvelor.signup.toastError

interface SignUpSensitiveInfoConsentFragmentComponent {
    fun injectSignUpSensitiveInfoConsentFragment(fragment: SignUpSensitiveInfoConsentFragment)
}

/** The consent to process sensitive data (such as whom the user looks for); the flow goes on only with it. */
class SignUpSensitiveInfoConsentFragment : SignUpSensitiveInfoConsentFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val step = currentStep<SignUpStepResponse.SensitiveInfoConsentStepResponse>()
        // Only a previous answer of exactly "true" starts the toggle on; no answer or any other
        // value starts it off.
        var state by mutableStateOf(SignUpSensitiveInfoConsentState.Loaded(step, signUpFlow.state.progress, previousAnswer(step.type.key) == "true"))
        return composeStep {
            SignUpSensitiveInfoConsentScreenComposable(
                state = state,
                onBack = signUpFlow::handleBackNavigation,
                onContinue = { signUpFlow.answer(mapOf(step.type.key to state.isToggled.toString()), ::toastError) },
                onToggle = { state = state.copy(isToggled = it) },
            )
        }
    }
}
