/*
 * Edits the username and shows the birthday as a menu item that opens the birthday editor. A
 * single usernameAndBirthday stream from EditUsernameViewModel feeds both parts: the EditText gets
 * its text once per fresh start, and the birthday description is refreshed on each emission. The
 * disclaimer is a flow turned into LiveData. The save button sends the text to saveUsername and
 * shows its state through SaveButtonStateObserver. onResume calls refresh, so the data reloads
 * each time the screen comes back, for example after the birthday editor. The network error
 * observer has no callback here and is released in onDestroyView.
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
import androidx.lifecycle.asLiveData
import context.ScreenContext
import com.melvelor.R
import com.melvelor.currentUser
import com.melvelor.network.NetworkCallsExceptionsObserver
import com.melvelor.profile.data.ProfileFieldType
import com.melvelor.profile.edit.ui.components.ProfileEditHeaderView
import com.melvelor.view.MenuItemView
import com.melvelor.view.ProfileEditDisclaimerView
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class EditUsernameFragment : Hilt_EditUsernameFragment() {

    private lateinit var viewModel: EditUsernameViewModel
    private lateinit var networkCallsExceptionObserver: NetworkCallsExceptionsObserver
    private lateinit var disclaimerView: ProfileEditDisclaimerView
    private lateinit var editText: EditText
    /**
     * This is a fragment field, so it stays true when the view is rebuilt on the same instance,
     * and the username is not written a second time.
     */
    private var usernameBound = false

    /**
     * Set by Hilt before the view is created; it is used only to open the birthday editor.
     */
    @Inject lateinit var editProfileLauncher: EditProfileLauncher

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_edit_username, container, false)

        viewModel = ViewModelProvider(this).get(EditUsernameViewModel::class.java)
        networkCallsExceptionObserver = NetworkCallsExceptionsObserver(ScreenContext(this), viewModel.observeErrors())

        root.requireViewById<ProfileEditHeaderView>(R.id.profileEditHeader).apply {
            setTitle(requireArguments().getString("screen_title") ?: "")
        }

        editText = root.requireViewById<EditText>(R.id.usernameEditText).apply {
            requestFocus()
        }

        val birthdayItem = root.requireViewById<MenuItemView>(R.id.birthdayItem).apply {
            // The title is upper-cased using the device's default locale.
            setTitle(getString(R.string.your_birthday).uppercase(Locale.getDefault()))
            setIcon(R.drawable.profile_edit)
            setIconColored(true)
            setOnClickListener(::openBirthdayEditor)
        }
        // Android's locale-aware date format for this context; it formats the birthday on each
        // emission.
        val dateFormat = android.text.format.DateFormat.getDateFormat(context)
        viewModel.usernameAndBirthday.observe(viewLifecycleOwner) {
            // The lambda captures this call's savedInstanceState, so every emission sees the same
            // fresh-or-restored flag.
            bindUsernameAndBirthday(savedInstanceState, birthdayItem, dateFormat, it)
        }

        val saveButton: Button = root.requireViewById(R.id.saveButton)
        saveButton.setOnClickListener(::onSaveClicked)
        viewModel.saveButtonState.observe(viewLifecycleOwner, SaveButtonStateObserver(saveButton, this))

        disclaimerView = root.requireViewById(R.id.profileEditDisclaimer)
        viewModel.disclaimer.text.asLiveData().observe(viewLifecycleOwner, ::updateDisclaimer)

        return root
    }

    override fun onDestroyView() {
        networkCallsExceptionObserver.dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on each resume brings in a birthday changed in the editor opened by
        // openBirthdayEditor.
        viewModel.refresh()
        (activity as? AppCompatActivity)?.setSupportActionBar(view?.findViewById(R.id.toolbar))
    }

    private fun openBirthdayEditor(v: View) {
        // The editor opens only when currentUser() returns a user; otherwise the click does
        // nothing.
        if (currentUser() != null) {
            editProfileLauncher.launch(requireActivity(), ProfileFieldType.BIRTHDAY)
        }
    }

    private fun bindUsernameAndBirthday(
        savedInstanceState: Bundle?,
        birthdayItem: MenuItemView,
        dateFormat: DateFormat,
        usernameAndBirthday: EditUsernameViewModel.UsernameAndBirthday?
    ) {
        // A null emission is ignored, so the fields keep their earlier values.
        if (usernameAndBirthday != null) {
            // The username is written only on the first emission of a fresh start, so restored
            // and in-progress edits survive. The birthday is rebound on every emission.
            if (savedInstanceState == null && !usernameBound) {
                usernameBound = true
                editText.setText(usernameAndBirthday.username)
                // Moves the cursor to the end; for the username "ana" the selection becomes 3.
                editText.setSelection(editText.text.length)
            }
            birthdayItem.setDescription(dateFormat.format(usernameAndBirthday.birthday))
        }
    }

    private fun updateDisclaimer(disclaimer: String) {
        disclaimerView.setText(disclaimer)
    }

    private fun onSaveClicked(v: View) {
        // Null editor text is sent as an empty string.
        viewModel.saveUsername(editText.text?.toString() ?: "")
    }
}
