/*
 * Encodes the whole report as JSON for the upload.
 */
package com.melvelor.logging

import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.network.CoroutineNetworkHelper
import javax.inject.Inject

/** Sends an app report to the backend's `client_report` link. */
class SendAppReport @Inject constructor(
    private val networkHelper: CoroutineNetworkHelper,
    private val json: MelvelorJson,
) {
    /**
     * The reason is sent twice: as its own field and inside the encoded report.
     */
    suspend fun send(report: AppReport) {
        networkHelper.post(
            networkHelper.getLinks().clientReport,
            mapOf("reason" to report.reason, "report" to json.json.encodeToString(AppReport.serializer(), report)),
        )
    }
}
