/*
 * Lists each current snapshot and sends a report on a button tap. Hilt injects both fields through
 * the generated base class before onCreate's content uses them.
 */
package com.melvelor.logging.debug

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.SecondaryButton
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.logging.GenerateAndSendAppReport
import com.melvelor.logging.ReportManager
import com.melvelor.logging.snapshot.SnapshotRegistry
import javax.inject.Inject

/** Shows the snapshots an app report would hold now, and sends one. */
class AppReportDebugActivity : Hilt_AppReportDebugActivity() {

    /**
     * Invoked with a reason, as a function, to build and send a report.
     */
    @Inject lateinit var generateAndSendAppReport: GenerateAndSendAppReport
    @Inject lateinit var snapshotRegistry: SnapshotRegistry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MelvelorTheme {
                // background comes before safeDrawingPadding, so the colour also fills behind the
                // system bars. Scrolling comes before padding, so the padding scrolls with the
                // content.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.screenContainer)
                        .safeDrawingPadding()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each snapshot gets two lines: tag and state, then timestamp and detail. A
                    // null detail shows as empty text.
                    snapshotRegistry.snapshots.forEach {
                        Text("${it.tag}: ${it.state}", style = AppTheme.typography.heading, color = AppTheme.colors.contentPrimary)
                        Text("${it.timestamp} ${it.detail.orEmpty()}", style = AppTheme.typography.body, color = AppTheme.colors.contentSecondary)
                    }
                    SecondaryButton(onClick = ::send) { Text("Send app report") }
                }
            }
        }
    }

    /**
     * The toast is shown as soon as the call returns.
     */
    private fun send() {
        generateAndSendAppReport(ReportManager.ReportReason.USER_REQUESTED)
        Toast.makeText(this, "App report sent", Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * A plain intent with no extras.
         */
        @JvmStatic
        fun start(activity: Activity) = activity.startActivity(Intent(activity, AppReportDebugActivity::class.java))
    }
}
