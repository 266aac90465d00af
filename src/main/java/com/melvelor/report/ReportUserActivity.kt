/*
 * Shows the report flow for one user in Compose, drawn from the state flow of ReportUserViewModel.
 * onCreate records the start of a report only on a fresh launch. It then collects both the step
 * state and the load-failure flag, and a failed load ends in an error toast and a finished
 * activity. Both back paths ask viewModel.onBack first, which steps from the free-text step back
 * to the reasons. The start helper puts the user id and report URL into the extras that the
 * tracker and the view model factory read.
 */
package com.melvelor.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compose.theme.AppTheme
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.clickableItem
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.report.logic.ReportUserViewModel
import com.melvelor.report.logic.ReportUserViewModel.ViewState
import com.melvelor.tracker.EventTracker

/** The report flow for one user: pick a reason, tell what happened, send. */
class ReportUserActivity : MelvelorActivity() {

    /**
     * The factory runs only when the view-model store has no instance yet, so the URL is read from
     * the intent once and the same view model survives rotation.
     */
    private val viewModel: ReportUserViewModel by viewModels {
        viewModelFactory {
            initializer {
                App.component.run { ReportUserViewModel(intent.getStringExtra(EXTRA_URL).orEmpty(), coroutineNetworkHelper, rxNetworkHelper) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance state means a recreation such as rotation, so the start event is
        // tracked once per report; a missing user id extra is tracked as 0.
        if (savedInstanceState == null) {
            App.component.eventTracker.track(EventTracker.TrackingEvent.UserReportStarted(intent.getLongExtra(EXTRA_USER_ID, 0)))
        }
        setContent {
            MelvelorTheme {
                val state by viewModel.state.collectAsState()
                val loadFailed by viewModel.loadFailed.collectAsState()
                // Keyed on loadFailed, the effect runs again when the flag turns true, then shows
                // the error toast and closes the screen.
                LaunchedEffect(loadFailed) { if (loadFailed) { Toast.makeText(this@ReportUserActivity, R.string.error, Toast.LENGTH_SHORT).show(); finish() } }
                // System back is taken over only on the free-text step before submission; on the
                // reasons list and on the thank-you screen, back keeps its default behaviour.
                BackHandler(state is ViewState.TellUsMore && !(state as ViewState.TellUsMore).isSubmitted) { viewModel.onBack() }
                Column(Modifier.fillMaxSize().background(AppTheme.colors.background)) {
                    // onBack returns false on loading, on the reasons list or before details load,
                    // and the activity then finishes. It does not check isSubmitted, so here,
                    // unlike the system back, the thank-you screen also goes back to the reasons.
                    BasicToolbar(title = "", onBackClick = { if (!viewModel.onBack()) finish() })
                    // Each step the animation hands over is drawn by ReportStep, with finish as
                    // its close action.
                    ReportFlowAnimation(state) { step -> ReportStep(step, viewModel, ::finish) }
                }
            }
        }
    }

    /**
     * The extra keys are shared by start, which writes them, and by onCreate and the view model
     * factory, which read them.
     */
    companion object {
        private const val EXTRA_USER_ID = "destUserId"
        private const val EXTRA_URL = "reportUrl"

        @JvmStatic
        fun start(activity: Activity, destUserId: Long, reportUrl: String, referrer: Referrer?) {
            activity.startActivity(
                Intent(activity, ReportUserActivity::class.java)
                    .putExtra(EXTRA_USER_ID, destUserId)
                    .putExtra(EXTRA_URL, reportUrl),
            )
        }
    }
}

/**
 * Draws one ViewState: a spinner while loading, a clickable row per reason, or the free-text step
 * and its thank-you form.
 */
@Composable
private fun ReportStep(step: ViewState, viewModel: ReportUserViewModel, onClose: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        when (step) {
            ViewState.Loading -> CircularProgressIndicator(color = AppTheme.colors.primary)
            is ViewState.Reasons -> {
                Text(step.title, style = AppTheme.typography.title, color = AppTheme.colors.text)
                // A tapped row calls onReasonClick, which opens the free-text step carrying that
                // reason's id. The tap is ignored while details are still unloaded.
                step.reasons.forEach { reason ->
                    Text(
                        reason.title,
                        Modifier.fillMaxWidth().clickableItem { viewModel.onReasonClick(reason) }.padding(vertical = 12.dp),
                        style = AppTheme.typography.body,
                        color = AppTheme.colors.text,
                    )
                }
            }
            is ViewState.TellUsMore -> if (step.isSubmitted) {
                // After a successful submit the state keeps isSubmitted, and the thanks text from
                // the loaded labels replaces the form.
                Text(step.thanks, style = AppTheme.typography.title, color = AppTheme.colors.text)
                // The same call-to-action label now closes the screen instead of sending again.
                PrimaryButton(Modifier.fillMaxWidth(), onClick = onClose) { Text(step.details.feedbackCta) }
            } else {
                // rememberSaveable keeps the typed text across configuration changes while this
                // branch stays composed.
                var text by rememberSaveable { mutableStateOf("") }
                Text(step.details.title, style = AppTheme.typography.title, color = AppTheme.colors.text)
                Text(step.details.privacy, style = AppTheme.typography.bodySmall, color = AppTheme.colors.text)
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    modifier = Modifier.fillMaxWidth().height(160.dp),
                    placeholder = { Text(step.details.placeholder) },
                )
                // The text is sent exactly as typed, with no check here. The view model ignores a
                // second submit once one has succeeded, and a failed send is only logged, so the
                // form stays up for another try.
                PrimaryButton(Modifier.fillMaxWidth(), onClick = { viewModel.onSubmit(text) }) { Text(step.details.feedbackCta) }
            }
        }
    }
}
