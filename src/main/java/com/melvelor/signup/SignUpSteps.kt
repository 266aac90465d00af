/*
 * Helpers shared by the step fragments: they reach the hosting SignUpFlowActivity, read the
 * current step and its earlier answer from its state, and bind the two shared layouts. Each binder
 * fills the header with the title, subtitle and progress, and restores the earlier answer. It
 * keeps continue enabled only while an answer exists. On continue it hands the activity's answer a
 * map from the step's key to the answer, together with a way to show errors.
 */
package com.melvelor.signup

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import app.ui.binding.FragmentSignupNameBinding
import app.ui.binding.FragmentSignupRadioButtonsBinding
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.signup.model.SignUpStepResponse
import androidx.fragment.app.Fragment

/**
 * Throws ClassCastException when the fragment is hosted by any other activity.
 */
internal val Fragment.signUpFlow: SignUpFlowActivity get() = requireActivity() as SignUpFlowActivity

/** The step the flow shows, read when its fragment makes its view. */
internal inline fun <reified T : SignUpStepResponse> Fragment.currentStep(): T = signUpFlow.state.currentStep!!.response as T

/** What the user answered here before going back, if anything. */
internal fun Fragment.previousAnswer(key: String): String? = signUpFlow.state.currentStep?.answer?.get(key)

internal fun TextView.showError(message: String) {
    text = message
    isVisible = true
}

internal fun Fragment.toastError(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()

/** The view of a step drawn in Compose, in the app's theme. */
internal fun Fragment.composeStep(content: @Composable () -> Unit): View = ComposeView(requireContext()).apply {
    // Disposes the composition when the fragment's view lifecycle ends rather than when the view
    // is detached, which fits fragments whose views are torn down and rebuilt.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent { MelvelorTheme { content() } }
}

/** A step that asks for one line of text (the e-mail address, the name); the backend's refusal shows under it. */
internal fun Fragment.bindTextStep(binding: FragmentSignupNameBinding, step: SignUpStepResponse, disclaimer: String?, inputType: Int) {
    val key = step.type.key
    binding.signupHeaderView.bind(step.title, step.subtitle, signUpFlow.state.progress, signUpFlow::handleBackNavigation)
    binding.textViewDisclaimer.text = disclaimer
    binding.editName.inputType = inputType
    binding.editName.doAfterTextChanged {
        binding.buttonContinue.isEnabled = !it.isNullOrBlank()
        binding.textErrorMessage.isVisible = false
    }
    // The watcher is installed before the earlier answer is restored, so setText already runs it.
    // A field that is blank or only spaces keeps continue disabled.
    binding.editName.setText(previousAnswer(key))
    binding.buttonContinue.isEnabled = !binding.editName.text.isNullOrBlank()
    binding.buttonContinue.setOnClickListener {
        // Spaces around the text are trimmed before sending. A refusal from the backend appears in
        // textErrorMessage, which the watcher hides again on the next edit.
        signUpFlow.answer(mapOf(key to binding.editName.text.toString().trim()), binding.textErrorMessage::showError)
    }
}

/**
 * A step that offers up to three choices as radio cards; continuing sends the chosen id, and
 * [update] records the choice in the flow's state.
 */
internal fun Fragment.bindChoiceStep(
    binding: FragmentSignupRadioButtonsBinding,
    step: SignUpStepResponse,
    options: List<SignUpStepResponse.Option>,
    update: (SignupState, Int) -> SignupState = { state, _ -> state },
) {
    val key = step.type.key
    val buttons = listOf(binding.radioButton1, binding.radioButton2, binding.radioButton3)
    // This is -1 when there is no earlier answer or it matches no option; select(-1) then unchecks
    // every card and disables continue.
    var selected = options.indexOfFirst { it.id == previousAnswer(key) }
    fun select(index: Int) {
        selected = index
        buttons.forEachIndexed { i, button -> button.isChecked = i == index }
        binding.buttonContinue.isEnabled = index >= 0
    }
    binding.signupHeaderView.bind(step.title, step.subtitle, signUpFlow.state.progress, signUpFlow::handleBackNavigation)
    // Cards beyond the number of options are hidden, and any options beyond three get no card.
    buttons.forEachIndexed { index, button ->
        val option = options.getOrNull(index)
        button.isVisible = option != null
        option?.let { button.bind(it.caption, it.description) { select(index) } }
    }
    select(selected)
    binding.buttonContinue.setOnClickListener {
        // options[selected] is never read with -1, because continue is enabled only after a
        // selection. update reads selected at the moment it runs.
        signUpFlow.answer(mapOf(key to options[selected].id), binding.textViewDisclaimer::setDisclaimer) { update(it, selected) }
    }
}
