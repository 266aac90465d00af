/*
 * Edits the job text. The blocker explanation is shown only when the "is_blocker" argument is
 * true. The field is filled from the view model's job only on a fresh start, and the view model's
 * maxLength is turned into an input filter. The disclaimer text comes from a flow turned into
 * LiveData. A save click sends the text to saveJob, and the button shows the view model's save
 * states. If the view model reports a network error, the screen closes through the activity's back
 * press instead of handling the error in place.
 */
package com.melvelor.profile.edit.fields

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import context.ScreenContext
import com.melvelor.R
import com.melvelor.network.NetworkCallsExceptionsObserver
import com.melvelor.profile.edit.ui.components.ProfileEditHeaderView
import com.melvelor.setVisible
import com.melvelor.view.ProfileEditDisclaimerView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class JobEditFragment : Hilt_JobEditFragment() {

    private lateinit var viewModel: JobEditViewModel
    private lateinit var networkCallsExceptionObserver: NetworkCallsExceptionsObserver
    private lateinit var editText: EditText
    private lateinit var disclaimerView: ProfileEditDisclaimerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_edit_job, container, false)
        root.requireViewById<View>(R.id.dataBlockerExplanation).setVisible(arguments?.getBoolean("is_blocker") ?: false)

        viewModel = ViewModelProvider(this).get(JobEditViewModel::class.java)
        networkCallsExceptionObserver =
            NetworkCallsExceptionsObserver(ScreenContext(this), viewModel.observeErrors()) { closeOnNetworkError(it) }

        root.requireViewById<ProfileEditHeaderView>(R.id.profileEditHeader).apply {
            setTitle(requireArguments().getString("screen_title") ?: "")
        }
        editText = root.requireViewById<EditText>(R.id.jobEditText).apply {
            requestFocus()
        }
        if (savedInstanceState == null) {
            // The field is filled only on a fresh start, so a restored edit is not overwritten.
            viewModel.job.observe(viewLifecycleOwner, ::updateEditText)
        }
        // This is observed even after recreation, so the length limit is set again on the new
        // EditText.
        viewModel.maxLength.observe(viewLifecycleOwner, ::applyMaxLength)

        disclaimerView = root.requireViewById(R.id.profileEditDisclaimer)
        viewModel.disclaimer.text.asLiveData().observe(viewLifecycleOwner, ::updateDisclaimer)

        val saveButton: Button = root.requireViewById(R.id.saveButton)
        saveButton.setOnClickListener(::onSaveClicked)
        viewModel.saveButtonState.observe(viewLifecycleOwner, SaveButtonStateObserver(saveButton, this))

        return root
    }

    override fun onDestroyView() {
        networkCallsExceptionObserver.dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.setSupportActionBar(view?.findViewById(R.id.toolbar))
    }

    private fun closeOnNetworkError(throwable: Throwable) {
        // Once the fragment is detached, activity is null and nothing happens.
        activity?.onBackPressed()
    }

    private fun updateEditText(text: String) {
        editText.setText(text)
    }

    private fun applyMaxLength(maxLength: Int) {
        // The filter is appended, so every emission adds another LengthFilter and the smallest
        // limit wins; after emissions of 50 and then 100, input stays capped at 50.
        editText.apply { filters += InputFilter.LengthFilter(maxLength) }
    }

    private fun updateDisclaimer(disclaimer: String) {
        disclaimerView.setText(disclaimer)
    }

    private fun onSaveClicked(v: View) {
        // Null editor text is sent as an empty string.
        viewModel.saveJob(editText.text?.toString() ?: "")
    }
}
