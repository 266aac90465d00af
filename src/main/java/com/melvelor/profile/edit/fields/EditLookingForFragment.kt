/*
 * Inflates the editor, gets its view model from the default provider, and forwards the view
 * model's errors to a network error observer until the view is destroyed. Every state emission
 * rebuilds the gender rows and rebinds the age row, so the age dialog opens with the latest
 * selection. Taps go back to the view model, which emits the next state.
 */
package com.melvelor.profile.edit.fields

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.slider.RangeSlider
import com.melvelor.R
import com.melvelor.network.NetworkCallsExceptionsObserver
import com.melvelor.profile.edit.ui.components.ProfileEditHeaderView
import com.melvelor.view.MenuItemView
import context.ScreenContext
import dagger.hilt.android.AndroidEntryPoint

/** Whom the user looks for: the genders, ticked in a list, and the age range, picked in a dialog. */
@AndroidEntryPoint
class EditLookingForFragment : Hilt_EditLookingForFragment() {

    lateinit var viewModel: EditLookingForViewModel
    private lateinit var networkCallsExceptionObserver: NetworkCallsExceptionsObserver

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_edit_looking_for, container, false)
        viewModel = ViewModelProvider(this)[EditLookingForViewModel::class.java]
        // One observer is created per view and disposed in onDestroyView.
        networkCallsExceptionObserver = NetworkCallsExceptionsObserver(ScreenContext(this), viewModel.observeErrors())
        root.requireViewById<ProfileEditHeaderView>(R.id.profileEditHeader).setTitle(requireArguments().getString("screen_title") ?: "")
        val genders = root.requireViewById<LinearLayout>(R.id.lookingForGenders)
        val age = root.requireViewById<MenuItemView>(R.id.lookingForAge)
        age.setTitle(getString(R.string.age))
        viewModel.state.observe(viewLifecycleOwner) { state ->
            genders.removeAllViews()
            state.genders.forEach { entry ->
                genders.addView(CheckedTextView(requireContext()).apply {
                    text = entry.text
                    // A row is ticked by equality with the selected entries, which compares both
                    // key and text.
                    isChecked = entry in state.selectedGenders
                    setCheckMarkDrawable(R.drawable.list_pick_check)
                    setPadding(0, 24, 0, 24)
                    setOnClickListener { viewModel.onGenderTapped(entry) }
                })
            }
            // Fills the two arguments of the format string with the chosen bounds, for example 25
            // and 40.
            age.setDescription(getString(R.string.profile_data_lookingfor_age_range, state.selectedMinAge, state.selectedMaxAge))
            age.setOnClickListener { showAgeDialog(state) }
        }
        val saveButton: Button = root.requireViewById(R.id.saveButton)
        saveButton.setOnClickListener { viewModel.save() }
        viewModel.saveButtonState.observe(viewLifecycleOwner, SaveButtonStateObserver(saveButton, this))
        return root
    }

    /**
     * Disposes the error observer before the view is torn down.
     */
    override fun onDestroyView() {
        networkCallsExceptionObserver.dispose()
        super.onDestroyView()
    }

    /** Closing the dialog in any way keeps the range the slider shows. */
    private fun showAgeDialog(state: EditLookingForViewModel.State) {
        // The slider bounds come from the state's full age span, 18 to 99, and the thumbs start at
        // the chosen pair; with a step of 1, the float values convert to whole ages exactly.
        val slider = RangeSlider(requireContext()).apply {
            valueFrom = state.minAge.toFloat()
            valueTo = state.maxAge.toFloat()
            stepSize = 1f
            values = listOf(state.selectedMinAge.toFloat(), state.selectedMaxAge.toFloat())
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.age)
            .setView(slider)
            .setPositiveButton(R.string.lookingfor_filter_ok, null)
            .setNegativeButton(R.string.searchfilter_dontcare, null)
            .setOnDismissListener { viewModel.onAgeSelected(slider.values[0].toInt(), slider.values[1].toInt()) }
            .show()
    }
}
