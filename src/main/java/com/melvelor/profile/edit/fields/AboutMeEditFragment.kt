/*
 * Edits the "about me" text on its own screen. The view inflates the layout, shows the blocker
 * details only when the "is_blocker" argument is true, and gets an EditAboutMeViewModel. It fills
 * the text field from the view model's aboutMe value only on a fresh start. A save click sends the
 * text to saveAboutMe, and SaveButtonStateObserver shows the view model's save-button states on
 * the button. Network errors from the view model go to a handler through an observer that is made
 * in onCreateView and released in onDestroyView.
 */
package com.melvelor.profile.edit.fields

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import context.ScreenContext
import com.melvelor.R
import com.melvelor.network.NetworkCallsExceptionsHandler
import com.melvelor.network.NetworkCallsExceptionsObserver
import com.melvelor.profile.edit.ui.components.ProfileEditHeaderView
import com.melvelor.setVisible
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AboutMeEditFragment : Hilt_AboutMeEditFragment() {
    private lateinit var viewModel: EditAboutMeViewModel
    private lateinit var networkCallsExceptionObserver: NetworkCallsExceptionsObserver
    private lateinit var editText: EditText

    /**
     * Built when the fragment is constructed, with a ScreenContext wrapping this fragment;
     * onNetworkError passes every reported throwable to it.
     */
    private val networkCallsExceptionsHandler = NetworkCallsExceptionsHandler(ScreenContext(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_edit_about_me, container, false)
        // If there are no arguments or the key is absent, the value falls back to false and the
        // details stay hidden.
        root.requireViewById<View>(R.id.blockerDetails).setVisible(arguments?.getBoolean("is_blocker") ?: false)

        viewModel = ViewModelProvider(this).get(EditAboutMeViewModel::class.java)
        // A new observer is made each time the view is created, so each one must be released in
        // onDestroyView or old views keep receiving errors.
        networkCallsExceptionObserver =
            NetworkCallsExceptionsObserver(ScreenContext(this), viewModel.observeErrors()) { onNetworkError(it) }

        root.requireViewById<ProfileEditHeaderView>(R.id.profileEditHeader).apply {
            setTitle(requireArguments().getString("screen_title") ?: "")
        }
        editText = root.requireViewById<EditText>(R.id.aboutMeEditText).apply {
            requestFocus()
        }
        // The field is filled only on a fresh start, so the view model's value doesn't overwrite
        // text the EditText restores after recreation.
        if (savedInstanceState == null) {
            viewModel.aboutMe.observe(viewLifecycleOwner, ::updateEditText)
        }
        val saveButton: Button = root.requireViewById(R.id.saveButton)
        saveButton.setOnClickListener(::onSaveClicked)
        viewModel.saveButtonStates.observe(viewLifecycleOwner, SaveButtonStateObserver(saveButton, this))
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

    private fun onNetworkError(throwable: Throwable) {
        networkCallsExceptionsHandler.handle(throwable)
    }

    private fun updateEditText(aboutMe: String) {
        editText.setText(aboutMe)
    }

    private fun onSaveClicked(v: View) {
        // Null editor text is sent as an empty string.
        viewModel.saveAboutMe(editText.text?.toString() ?: "")
    }
}
