/*
 * Builds the views of the sign-up steps that ask for one line of text or one of a few choices.
 * Each fragment reads its step from the hosting flow activity and hands a shared layout to the
 * binders in SignUpSteps.kt. The e-mail and name steps share one text layout and differ only in
 * the keyboard they ask for. The gender, looking-for and relationship steps share the radio-card
 * layout. Each fragment has a matching entry-point interface with a single inject method that
 * takes it.
 */
package com.melvelor.signup

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FragmentSignupNameBinding
import app.ui.binding.FragmentSignupRadioButtonsBinding
import com.melvelor.signup.model.SignUpStep
import com.melvelor.signup.model.SignUpStepResponse

/**
 * Each entry-point interface declares one inject method for exactly one step fragment.
 */
interface SignUpFlowEmailFragmentEntryPoint {
    fun injectSignUpFlowEmailFragment(fragment: SignUpFlowEmailFragment)
}

interface SignUpFlowNameFragmentEntryPoint {
    fun injectSignUpFlowNameFragment(fragment: SignUpFlowNameFragment)
}

interface SignUpFlowGenderFragmentEntryPoint {
    fun injectSignUpFlowGenderFragment(fragment: SignUpFlowGenderFragment)
}

interface SignUpFlowGenericDataFragmentEntryPoint {
    fun injectSignUpFlowGenericDataFragment(fragment: SignUpFlowGenericDataFragment)
}

interface SignUpFlowRelationshipFragmentEntryPoint {
    fun injectSignUpFlowRelationshipFragment(fragment: SignUpFlowRelationshipFragment)
}

/** The e-mail address step; an address already taken is refused by the backend and shown here. */
class SignUpFlowEmailFragment : SignUpEmailFragmentBase() {
    /**
     * The view is inflated without attaching it to container, because the fragment framework adds
     * the returned view itself. The step is read here, so the flow's current step must already be
     * an EmailStepResponse when the fragment makes its view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSignupNameBinding.inflate(inflater, container, false)
        val step = currentStep<SignUpStepResponse.EmailStepResponse>()
        bindTextStep(binding, step, step.disclaimer, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        return binding.root
    }
}

class SignUpFlowNameFragment : SignUpNameFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSignupNameBinding.inflate(inflater, container, false)
        val step = currentStep<SignUpStepResponse.NameStepResponse>()
        // This flag asks the keyboard to capitalise each word; the name is still sent trimmed and
        // as typed.
        bindTextStep(binding, step, step.disclaimer, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        return binding.root
    }
}

/**
 * The gender options are passed on unchanged, and no update is given, so the default leaves the
 * flow's state as it is.
 */
class SignUpFlowGenderFragment : SignUpGenderFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSignupRadioButtonsBinding.inflate(inflater, container, false)
        val step = currentStep<SignUpStepResponse.GenderStepResponse>()
        bindChoiceStep(binding, step, step.items)
        return binding.root
    }
}

/** A step that asks for one of the backend's choices, such as the gender the user looks for. */
class SignUpFlowGenericDataFragment : SignUpGenericDataFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSignupRadioButtonsBinding.inflate(inflater, container, false)
        val step = currentStep<SignUpStepResponse.LookingForGenderStepResponse>()
        bindChoiceStep(binding, step, step.items)
        return binding.root
    }
}

/** The kind of relationship searched; the choice tells the back navigation whether its follow-up step was shown. */
class SignUpFlowRelationshipFragment : SignUpRelationshipFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSignupRadioButtonsBinding.inflate(inflater, container, false)
        val step = currentStep<SignUpStepResponse.RelationshipStepResponse>()
        // Relationship items carry more than an Option, so only the id, caption and description
        // reach the cards. The index of the chosen card picks the full item back out of
        // step.items. The state keeps that item only when the step's type is RelationshipSearch;
        // for DatingRelationshipSearch the state comes back unchanged.
        bindChoiceStep(binding, step, step.items.map { SignUpStepResponse.Option(it.id, it.caption, it.description) }) { state, index ->
            if (step.type == SignUpStep.RelationshipSearch) state.copy(selectedRelationshipItem = step.items[index]) else state
        }
        return binding.root
    }
}
