/*
 * Starts report work in the background and returns at once: a report is built for the reason and
 * then sent, both on the shared application scope.
 */
package com.melvelor.logging

import com.melvelor.util.timberExceptionHandler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class GenerateAndSendAppReport @Inject constructor(
    private val reportManager: ReportManager,
    private val sendAppReport: SendAppReport,
    private val applicationScope: CoroutineScope
) {

    operator fun invoke(reason: ReportManager.ReportReason) {
        applicationScope.launch(timberExceptionHandler()) {
            // One ten-second limit spans creation and sending together.
            withTimeout(TIMEOUT_MILLIS) {
                val report = reportManager.createReport(reason)
                sendAppReport.send(report)
            }
        }
    }

    companion object {
        private const val TIMEOUT_MILLIS = 10_000L
    }
}
