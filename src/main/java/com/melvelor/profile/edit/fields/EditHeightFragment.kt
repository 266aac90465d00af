/*
 * Lets the user pick a height in metric or imperial units, depending on which state the view model
 * emits. A metric state drives a single picker, and an imperial state drives a feet picker and an
 * inches picker. Every picker change is pushed into the view model at once, and save calls the
 * save for the current unit. A clear button, shown only when the state's present flag is set,
 * clears directly. Save button state, disclaimer text and network errors are also observed from
 * the view model for as long as the view lives.
 */
package com.melvelor.profile.edit.fields

import android.os.Bundle
import context.ScreenContext
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import com.melvelor.R
import com.melvelor.network.NetworkCallsExceptionsObserver
import com.melvelor.profile.edit.ui.components.ProfileEditHeaderView
import com.melvelor.setVisible
import com.melvelor.view.ProfileEditDisclaimerView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditHeightFragment : Hilt_EditHeightFragment() {

    private lateinit var viewModel: EditHeightViewModel
    private lateinit var networkCallsExceptionObserver: NetworkCallsExceptionsObserver
    private lateinit var disclaimerView: ProfileEditDisclaimerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_edit_height, container, false)
        val heightPicker1 = view.requireViewById<NumberPicker>(R.id.heightPicker1)
        val heightPicker2 = view.requireViewById<NumberPicker>(R.id.heightPicker2)
        val saveButton = view.requireViewById<Button>(R.id.saveButton)
        val explanation = view.requireViewById<View>(R.id.dataBlockerExplanation)
        // The explanation is shown only when the "is_blocker" argument is true; missing arguments
        // or a missing key hide it.
        explanation.setVisible(arguments?.getBoolean("is_blocker") ?: false)
        viewModel = ViewModelProvider(this).get(EditHeightViewModel::class.java)
        networkCallsExceptionObserver = NetworkCallsExceptionsObserver(ScreenContext(this), viewModel.observeErrors())
        val header = view.requireViewById<ProfileEditHeaderView>(R.id.profileEditHeader)
        header.setTitle(requireArguments().getString("screen_title") ?: "")
        val clearButton = view.requireViewById<View>(R.id.clearButton)
        clearButton.setOnClickListener { onClearClicked(it) }
        // Each emission rebinds the pickers, the save listener and the clear button, so switching
        // between metric and imperial replaces listeners and shows or hides the second picker.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            bindHeightState(heightPicker1, heightPicker2, saveButton, clearButton, state)
        }
        viewModel.saveButtonState.observe(viewLifecycleOwner, SaveButtonStateObserver(
            button = saveButton,
            context = this)
        )
        disclaimerView = view.requireViewById(R.id.profileEditDisclaimer);
        // The disclaimer text is turned into LiveData so it is collected along the view lifecycle,
        // and each new text replaces the previous one.
        viewModel.disclaimer.text.asLiveData().observe(viewLifecycleOwner) {
            showDisclaimer(it)
        }
        return view
    }

    override fun onDestroyView() {
        networkCallsExceptionObserver.dispose()
        super.onDestroyView()
    }

    /**
     * The safe cast skips hosts that are not an AppCompatActivity, and a missing toolbar view is
     * passed as null.
     */
    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.setSupportActionBar(view?.findViewById<Toolbar>(R.id.toolbar))
    }

    /**
     * Clearing takes effect at once, without the save button; as with save, the screen closes once
     * it is saved and the user reloaded.
     */
    private fun onClearClicked(view: View) {
        viewModel.clear()
    }

    /**
     * Picker bounds are set before value in each branch, so NumberPicker clamps the value into the
     * new range.
     */
    private fun bindHeightState(
            heightPicker1: NumberPicker,
            heightPicker2: NumberPicker,
            saveButton: Button,
            clearButton: View,
            state: EditHeightViewModel.State
    ) {
        when (state) {
            is EditHeightViewModel.State.Metric -> {
                heightPicker1.minValue = state.range.min
                heightPicker1.maxValue = state.range.max
                // A value already held by the view model wins over the range's current value, so a
                // re-emitted state does not reset the picker. For example, with range 140..220 and
                // current 175 the picker shows 175 when metricHeight is null, and 182 when
                // metricHeight holds 182.
                heightPicker1.value = viewModel.metricHeight ?: state.range.current
                heightPicker1.setVisible(true)
                heightPicker1.setOnValueChangedListener { picker, oldVal, newVal ->
                    onMetricHeightChanged(picker, oldVal, newVal)
                }
                heightPicker2.setVisible(false)
                // The save listener is replaced on every bind so that a click goes to the save
                // matching the most recently bound unit.
                saveButton.setOnClickListener { onMetricSaveClicked(it) }
                clearButton.setVisible(state.present)
            }
            is EditHeightViewModel.State.Imperial -> {
                // First picker shows feet, second picker shows inches
                heightPicker1.minValue = state.feetRange.min
                heightPicker1.maxValue = state.feetRange.max
                heightPicker1.value = viewModel.feet ?: state.feetRange.current
                heightPicker1.setVisible(true)
                heightPicker1.setOnValueChangedListener { picker, oldVal, newVal ->
                    onFeetChanged(picker, oldVal, newVal)
                }
                heightPicker2.minValue = state.inchesRange.min
                heightPicker2.maxValue = state.inchesRange.max
                heightPicker2.value = viewModel.inches ?: state.inchesRange.current
                heightPicker2.setVisible(true)
                heightPicker2.setOnValueChangedListener { picker, oldVal, newVal ->
                    onInchesChanged(picker, oldVal, newVal)
                }
                saveButton.setOnClickListener { onImperialSaveClicked(it) }
                clearButton.setVisible(state.present)
            }
        }
    }

    /**
     * The listener fires on every value step, not just the final one, so the view model's height
     * follows whatever the picker currently shows.
     */
    private fun onMetricHeightChanged(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        viewModel.setMetricHeight(newVal)
    }

    private fun onMetricSaveClicked(view: View) {
        viewModel.saveMetric()
    }

    private fun onFeetChanged(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        viewModel.setFeet(newVal)
    }

    private fun onInchesChanged(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        viewModel.setInches(newVal)
    }

    private fun onImperialSaveClicked(view: View) {
        viewModel.saveImperial()
    }

    private fun showDisclaimer(text: String) {
        disclaimerView.text = text;
    }
}
