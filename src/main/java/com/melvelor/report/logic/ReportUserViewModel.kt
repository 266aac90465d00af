package com.melvelor.report.logic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.network.RxNetworkHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/**
 * Reports a user at [reportUrl]: the reasons it offers, then what happened in the user's words,
 * sent with the picked reason.
 */
class ReportUserViewModel(
    private val reportUrl: String,
    private val networkHelper: CoroutineNetworkHelper,
    private val rxNetworkHelper: RxNetworkHelper,
) : ViewModel() {

    /** One step of the flow; [stepIndex] orders them for the transitions between. */
    sealed class ViewState(val stepIndex: Int) {
        data object Loading : ViewState(0)

        data class Reasons(val title: String, val reasons: List<AbuseReportDetails.Reason>) : ViewState(0)

        data class TellUsMore(
            val details: AbuseReportDetails.Labels.FreeTextStep,
            val isSubmitted: Boolean = false,
            val submittedText: String = "",
            val reason: String = "",
            val thanks: String = "",
        ) : ViewState(1)
    }

    private val _state = MutableStateFlow<ViewState>(ViewState.Loading)
    val state: StateFlow<ViewState> = _state
    private var details: AbuseReportDetails? = null

    /** Set when the first load failed: the screen then says so and closes. */
    val loadFailed = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            try {
                val loaded = networkHelper.get(reportUrl, AbuseReportDetails::class)
                details = loaded
                _state.value = ViewState.Reasons(loaded.title, loaded.reasons)
            } catch (e: Exception) {
                Timber.w(e, "Report details failed")
                loadFailed.value = true
            }
        }
    }

    fun onReasonClick(reason: AbuseReportDetails.Reason) {
        val labels = details?.labels ?: return
        _state.value = ViewState.TellUsMore(labels.freeText, reason = reason.id, thanks = labels.thanks)
    }

    /** Back from telling more goes to the reasons; false when there is no step to go back to. */
    fun onBack(): Boolean {
        val loaded = details ?: return false
        if (_state.value !is ViewState.TellUsMore) return false
        _state.value = ViewState.Reasons(loaded.title, loaded.reasons)
        return true
    }

    fun onSubmit(text: String) {
        val step = _state.value as? ViewState.TellUsMore ?: return
        if (step.isSubmitted) return
        viewModelScope.launch {
            try {
                rxNetworkHelper.post(reportUrl, mapOf("reason" to step.reason, "text" to text)).await()
                _state.value = step.copy(isSubmitted = true, submittedText = text)
            } catch (e: Exception) {
                Timber.w(e, "Report failed")
            }
        }
    }
}
