/*
 * Shows one of three steps in one layout: the birthday input, or a permission prompt for location
 * or for notifications. Each path sends its answer through the flow activity's answer. The
 * permission path also records whether the step skipped itself, which SignupState keeps for back
 * navigation. The birthday's Continue button stays disabled until the date view reports a valid
 * date.
 */
package com.melvelor.signup

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.FragmentSignupFlowBinding
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.MelvelorBaseFragment
import com.melvelor.signup.model.SignUpStep
import com.melvelor.signup.model.SignUpStepResponse
import helper.AgeCalculator
import java.util.GregorianCalendar

/**
 * The birthday step, behind the age gate of [BirthDateValidator], and the location and
 * notifications permission steps. A permission the app already holds skips its step, and the flow
 * remembers it so that back passes over it.
 */
class SignUpFlowFragment : MelvelorBaseFragment() {

    private lateinit var binding: FragmentSignupFlowBinding

    /**
     * Registered while the fragment is built, as the Activity Result API requires; the user's
     * choice becomes the answer.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        answerPermission(granted, skipped = false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSignupFlowBinding.inflate(inflater, container, false)
        val step = currentStep<SignUpStepResponse>()
        // The header's back arrow runs the same back navigation as the system back.
        binding.signupHeaderView.bind(step.title, step.subtitle, signUpFlow.state.progress, signUpFlow::handleBackNavigation)
        if (step is SignUpStepResponse.BirthdayStepResponse) bindBirthday(step) else bindPermission(step.type)
        return binding.root
    }

    private fun bindBirthday(step: SignUpStepResponse.BirthdayStepResponse) {
        // Holds the last valid date as yyyy-MM-dd, or null; Valid(2000, 3, 7) becomes
        // "2000-03-07".
        var birthday: String? = null
        binding.layoutBirthdayInput.isVisible = true
        binding.buttonContinue.isEnabled = false
        binding.datePicker.minAge = step.minAge
        binding.datePicker.maxAge = step.maxAge
        // Set before setDate below, so a restored date already enables Continue and shows the age.
        binding.datePicker.listener = { validity ->
            birthday = (validity as? BirthDateValidity.Valid)?.let { "%04d-%02d-%02d".format(it.year, it.month, it.day) }
            binding.buttonContinue.isEnabled = birthday != null
            binding.textMyAge.text = (validity as? BirthDateValidity.Valid)?.let {
                // GregorianCalendar counts months from 0, hence month - 1.
                val age = AgeCalculator.calculateAge(GregorianCalendar(it.year, it.month - 1, it.day).time, App.component.clock.now())
                getString(R.string.signup_my_age, age)
            }
            binding.textAgeErrorMessage.text = when (validity) {
                is BirthDateValidity.TooYoung -> getString(R.string.signup_too_young, validity.minAge)
                is BirthDateValidity.TooOld -> getString(R.string.signup_too_old, validity.maxAge)
                else -> null
            }
        }
        // Restores an earlier answer when the step is reached again: "2000-03-07" splits into
        // 2000, 3 and 7.
        previousAnswer(step.type.key)?.split('-')?.map(String::toInt)?.let { (year, month, day) -> binding.datePicker.setDate(year, month, day) }
        binding.buttonContinue.setOnClickListener {
            // Does nothing without a valid date; if the backend refuses the answer, the message
            // shows on the age error text.
            birthday?.let { signUpFlow.answer(mapOf(step.type.key to it), binding.textAgeErrorMessage::showError) }
        }
    }

    private fun bindPermission(type: SignUpStep) {
        val permission = if (type == SignUpStep.LocationPermission) {
            Manifest.permission.ACCESS_FINE_LOCATION
        } else {
            // Before Android 13, notifications need no runtime permission, so the value is null
            // and the step counts as granted.
            Manifest.permission.POST_NOTIFICATIONS.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU }
        }
        binding.layoutPermission.isVisible = true
        binding.buttonContinue.isVisible = false
        // When there is no permission to ask for, the positive button answers true at once.
        binding.buttonPermissionPositive.setOnClickListener { permission?.let(permissionRequest::launch) ?: answerPermission(true, skipped = false) }
        binding.buttonPermissionNegative.setOnClickListener { answerPermission(false, skipped = false) }
        // Only a step shown for the first time skips itself: one reached by going back stays, so back can pass it.
        val granted = permission == null || ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
        if (granted && previousAnswer(type.key) == null) {
            answerPermission(true, skipped = true)
        }
    }

    private fun answerPermission(granted: Boolean, skipped: Boolean) {
        // The answer is "true" or "false" under the step's key; update stores skipped on the flag
        // for this step, so a step the user answered clears it.
        val type = currentStep<SignUpStepResponse>().type
        signUpFlow.answer(mapOf(type.key to granted.toString()), ::toastError) { state ->
            if (type == SignUpStep.LocationPermission) state.copy(skippedLocationStep = skipped) else state.copy(skippedNotificationsStep = skipped)
        }
    }
}
