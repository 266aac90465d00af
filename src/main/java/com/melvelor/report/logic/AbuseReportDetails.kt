/*
 * Describes the JSON shape of the report details and is marked @Serializable. With
 * kotlinx.serialization, a field missing from the response fails decoding, since none has a
 * default. reasons feed the first step, labels.freeText the tell-us-more step, and labels.thanks
 * the text shown after sending.
 */
package com.melvelor.report.logic

import kotlinx.serialization.Serializable

/** What the backend offers for a report: the reasons to pick from, and the labels of each step. */
@Serializable
data class AbuseReportDetails(
    val title: String,
    val reasons: List<Reason>,
    val labels: Labels,
) {
    @Serializable
    data class Reason(val id: String, val title: String)

    @Serializable
    data class Labels(val freeText: FreeTextStep, val thanks: String) {
        /** The tell-us-more step: a free text about what happened, and the button that sends it. */
        @Serializable
        data class FreeTextStep(
            val title: String,
            val privacy: String,
            val placeholder: String,
            val addScreenshot: String,
            val selectPhoto: String,
            val feedbackCta: String,
        )
    }
}
