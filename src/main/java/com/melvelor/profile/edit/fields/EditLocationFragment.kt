/*
 * Builds its view model through a factory fed from the app's component, wires the search box to
 * search, and redraws the result list on every change. Tapping a result asks the view model to
 * save that city, and the hosting activity finishes once saved becomes true.
 */
package com.melvelor.profile.edit.fields

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.melvelor.App
import com.melvelor.R
import com.melvelor.profile.edit.logic.LocationSaver
import com.melvelor.profile.edit.ui.components.ProfileEditHeaderView
import dagger.hilt.android.AndroidEntryPoint

/** The city the user lives in: typing finds cities, a tap on one saves it and closes the editor. */
@AndroidEntryPoint
class EditLocationFragment : Hilt_EditLocationFragment() {

    /**
     * ViewModelProvider returns the stored instance on later lookups, so the factory builds the
     * view model and its saver only once per view model store.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory {
            initializer {
                App.component.run { EditLocationViewModel(coroutineNetworkHelper, me, LocationSaver(EditLocationApi(rxNetworkHelper), me)) }
            }
        })[EditLocationViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_edit_location, container, false)
        // A missing screen_title argument leaves the header empty; requireArguments throws if the
        // fragment has no arguments at all.
        root.requireViewById<ProfileEditHeaderView>(R.id.profileEditHeader).setTitle(requireArguments().getString("screen_title") ?: "")
        val results = root.requireViewById<LinearLayout>(R.id.locationResults)
        root.requireViewById<EditText>(R.id.locationSearch).doAfterTextChanged { viewModel.search(it?.toString().orEmpty()) }
        viewModel.current.asLiveData().observe(viewLifecycleOwner) { city ->
            root.requireViewById<TextView>(R.id.locationCurrent).text = city?.name.orEmpty()
        }
        viewModel.cities.asLiveData().observe(viewLifecycleOwner) { cities ->
            results.removeAllViews()
            cities.forEach { city ->
                results.addView(TextView(requireContext()).apply {
                    // The area is appended only when it is present and differs from the name: X
                    // with area Y shows "X, Y", while X with area X shows "X".
                    text = listOfNotNull(city.name, city.area?.takeIf { it != city.name }).joinToString(", ")
                    // These padding values are in pixels.
                    setPadding(0, 24, 0, 24)
                    setOnClickListener { viewModel.save(city) }
                })
            }
        }
        viewModel.saved.asLiveData().observe(viewLifecycleOwner) { if (it) activity?.finish() }
        return root
    }
}
