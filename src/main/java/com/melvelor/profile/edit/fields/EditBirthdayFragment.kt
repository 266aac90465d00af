/*
 * Lets the user edit their birth date. The view model supplies a birthday range that seeds the
 * date entry view and its age limits, and the entry view then reports every change in validity.
 * Only a valid date is passed to the view model, and only a valid date enables the save button.
 * Saving goes through the view model, whose save button state is watched by a shared observer.
 * Network errors are surfaced by an exception observer that is created with the view and disposed
 * with it.
 */
package com.melvelor.profile.edit.fields

import android.os.Bundle
import context.ScreenContext
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.melvelor.R
import com.melvelor.network.NetworkCallsExceptionsObserver
import com.melvelor.profile.edit.ui.components.ProfileEditHeaderView
import com.melvelor.signup.BirthDateEntryView
import com.melvelor.signup.BirthDateValidity
import com.melvelor.util.BirthDateErrorPresenter
import com.melvelor.util.KeyboardUtils
import java.util.Calendar

class EditBirthdayFragment : Hilt_EditBirthdayFragment() {

    private lateinit var viewModel: EditBirthdayViewModel
    private lateinit var networkCallsExceptionObserver: NetworkCallsExceptionsObserver
    private lateinit var saveButton: Button
    private lateinit var birthDateEntryView: BirthDateEntryView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_edit_birthday, container, false)
        viewModel = ViewModelProvider(this).get(EditBirthdayViewModel::class.java)
        networkCallsExceptionObserver = NetworkCallsExceptionsObserver(ScreenContext(this), viewModel.observeErrors())

        val header = view.requireViewById<ProfileEditHeaderView>(R.id.profileEditHeader)
        header.setTitle(requireArguments().getString("screen_title") ?: "")

        saveButton = view.requireViewById(R.id.saveButton)
        saveButton.setOnClickListener { onSaveClicked(it) }
        viewModel.saveButtonState.observe(viewLifecycleOwner, SaveButtonStateObserver(
            button = null,
            context = this)
        )
        birthDateEntryView = view.requireViewById(R.id.birthdayPicker)

        // When savedInstanceState is non-null this block is skipped, so bindBirthdayRange does not
        // run for that view and the stored birthday is not written over the entry view.
        if(savedInstanceState == null) {
            // Only bind the birthday range on a fresh start
            viewModel.birthdayRange.observe(viewLifecycleOwner) {
                bindBirthdayRange(it)
            }
        }

        return view
    }

    /**
     * The exception observer is created anew in each onCreateView, so it is released here, before
     * super, together with the view it belongs to.
     */
    override fun onDestroyView() {
        networkCallsExceptionObserver.dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.setSupportActionBar(view?.findViewById<Toolbar>(R.id.toolbar))
    }

    private fun onSaveClicked(view: View) {
        viewModel.saveBirthday()
    }

    private fun bindBirthdayRange(range: EditBirthdayViewModel.BirthdayRange?) {
        // A null range binds nothing. Otherwise the keyboard is hidden first, then the date and
        // age limits are set, and only after that is the validity listener attached.
        range?.let {

            activity?.let { activity ->
                KeyboardUtils.hideKeyboard(activity)
            }

            // Calendar.MONTH counts from zero, so one is added: a birthday of 14 March 1990 is
            // passed as setDate(1990, 3, 14).
            birthDateEntryView.setDate(
                range.birthday.get(Calendar.YEAR),
                range.birthday.get(Calendar.MONTH) + 1,
                range.birthday.get(Calendar.DAY_OF_MONTH)
            )

            birthDateEntryView.minAge = range.minAge
            birthDateEntryView.maxAge = range.maxAge

            birthDateEntryView.listener = {
                onBirthDateValidityChanged(it)
            }

            // Posting to the main looper makes showKeyboard run after the current main-thread
            // work, including the hideKeyboard call and the bindings above, has finished.
            Handler(Looper.getMainLooper()).post {
                refreshBirthDateEntry()
            }

        }
    }

    private fun onBirthDateValidityChanged(birthDateValidity: BirthDateValidity) {
        // Every branch sets the button text, but only Valid enables the button and passes the date
        // to the view model, so invalid results never reach the view model. TooYoung puts minAge
        // into its message, while TooOld and UnknownError share the generic prompt.
        when (birthDateValidity) {
            is BirthDateValidity.Valid -> {
                viewModel.setValidBirthDate(birthDateValidity)
                saveButton.isEnabled = true
                saveButton.text = getString(R.string.lookingfor_filter_ok)
            }
            is BirthDateValidity.TooYoung -> {
                saveButton.text = getString(R.string.too_young_to_use_app, birthDateValidity.minAge)
                saveButton.isEnabled = false
                BirthDateErrorPresenter.showError(saveButton, birthDateEntryView)
            }
            is BirthDateValidity.TooOld -> {
                saveButton.text = getString(R.string.enter_valid_date)
                saveButton.isEnabled = false
                BirthDateErrorPresenter.showError(saveButton, birthDateEntryView)
            }
            is BirthDateValidity.UnknownError -> {
                saveButton.text = getString(R.string.enter_valid_date)
                saveButton.isEnabled = false
                // The error presenter runs only when the result carries a throwable. Without one,
                // only the text and the disabled state change.
                birthDateValidity.throwable?.let {
                    BirthDateErrorPresenter.showError(saveButton, birthDateEntryView)
                }
            }
        }
    }

    private fun refreshBirthDateEntry(){
        birthDateEntryView.showKeyboard()
    }

}
