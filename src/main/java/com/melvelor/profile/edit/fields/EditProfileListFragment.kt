/*
 * Shows one answer list for a profile field and lets the user pick from it before saving. The view
 * model is built lazily from the `field` argument and scoped to the fragment. The options flow
 * rebuilds one checkable row per option, and the selected flow ticks rows by index. A tap sends
 * the row's index to the view model, and the save button is driven by SaveButtonStateObserver,
 * which closes the activity once the save is done.
 */
package com.melvelor.profile.edit.fields

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.melvelor.App
import com.melvelor.R
import com.melvelor.profile.data.ProfileFieldType
import com.melvelor.profile.edit.ui.components.ProfileEditHeaderView
import dagger.hilt.android.AndroidEntryPoint

/** A list field of the own profile (argument `field`): its answers, a tap picking one, and save. */
@AndroidEntryPoint
class EditProfileListFragment : Hilt_EditProfileListFragment() {

    /**
     * Lazy, because arguments can only be read once the fragment exists; a missing `field`
     * argument fails on `!!`.
     */
    private val viewModel by lazy {
        val field = ProfileFieldType.valueOf(requireArguments().getString(ARG_FIELD)!!)
        ViewModelProvider(this, viewModelFactory {
            // The initializer runs only when this fragment's ViewModelStore has no instance yet,
            // so a configuration change keeps the same view model and its selection.
            initializer { App.component.run { EditProfileListViewModel(field, profileFieldsRepository, coroutineNetworkHelper, me) } }
        })[EditProfileListViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_edit_profile_list, container, false)
        root.requireViewById<ProfileEditHeaderView>(R.id.profileEditHeader).setTitle(requireArguments().getString("screen_title") ?: "")
        val list = root.requireViewById<LinearLayout>(R.id.profileListOptions)
        // Each new option list replaces every row, so row positions always match indices in
        // `options`.
        viewModel.options.asLiveData().observe(viewLifecycleOwner) { options ->
            list.removeAllViews()
            options.forEachIndexed { index, option ->
                list.addView(CheckedTextView(requireContext()).apply {
                    text = option.value
                    setCheckMarkDrawable(R.drawable.list_pick_check)
                    // setPadding takes raw pixels, so this adds 24 px above and below each row.
                    setPadding(0, 24, 0, 24)
                    setOnClickListener { viewModel.onTap(index) }
                })
            }
        }
        // The selection holds indices: with selected [0, 2], the first and third rows are checked
        // and all others are cleared.
        viewModel.selected.asLiveData().observe(viewLifecycleOwner) { selected ->
            (0 until list.childCount).forEach { (list.getChildAt(it) as CheckedTextView).isChecked = it in selected }
        }
        val saveButton: Button = root.requireViewById(R.id.saveButton)
        saveButton.setOnClickListener { viewModel.save() }
        // The observer enables the button only in Ready and finishes the host activity on Saved.
        viewModel.saveButtonState.observe(viewLifecycleOwner, SaveButtonStateObserver(saveButton, this))
        return root
    }

    companion object {
        const val ARG_FIELD = "field"
    }
}
