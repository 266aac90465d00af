/*
 * Opens the report-user flow from a link. The user id comes from the path segment at the offset,
 * the report route from the route query parameter and the referrer from the referrer parameter.
 * The injected constructor wires in a starter for ReportUserActivity.
 */
package com.melvelor.uri

import android.app.Activity
import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.report.ReportUserActivity
import javax.inject.Inject
import renderer.AnimatedContentRenderer
import timber.log.Timber

class ReportProfileUriHandler(
    private val openReportProfile: AnimatedContentRenderer
) : UriHandler() {

    @Inject
    constructor(): this(::startReportUserActivity)

    companion object {
        @JvmStatic
        private fun startReportUserActivity(activity: Activity, destUserId: Long, reportUrl: String, referrer: Referrer?) =
            ReportUserActivity.start(activity, destUserId, reportUrl, referrer)
    }

    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // The user id is the path segment at the offset. A missing or non-numeric segment gives
        // null.
        val userId = uri.pathSegments.getOrNull(offset)?.toLongOrNull()
        val reportUrl = uri.getQueryParameter("route")
        val referrer = parseReferrer(uri)
        // Both the id and the route are required; if either is missing, the uri is only logged at
        // debug level. Either way the handler returns true, so the link counts as handled.
        if (userId != null && reportUrl != null) {
            openReportProfile(activity, userId, reportUrl, referrer)
        } else {
            Timber.d(
                IllegalStateException("Invalid Report Profile Url: $uri")
            )
        }
        return true
    }
}
