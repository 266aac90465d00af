package com.melvelor.report

import com.melvelor.report.logic.AbuseReportDetails.Labels
import com.melvelor.report.logic.ReportUserViewModel.ViewState

/**
 * Creates a [ViewState.TellUsMore] state with fixed English labels.
 */
fun createTellUsMore(isSubmitted: Boolean = false, submittedText: String = "") =
    ViewState.TellUsMore(
        details = Labels.FreeTextStep(
            title = "Tell us more",
            privacy = "We won't tell anyone...",
            placeholder = "Type something",
            addScreenshot = "Attach screenshot (optional)",
            selectPhoto = "Select a photo",
            feedbackCta = "Send feedback",
        ),
        isSubmitted = isSubmitted,
        submittedText = submittedText,
    )
