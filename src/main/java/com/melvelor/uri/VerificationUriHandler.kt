/*
 * Routes verification links. A segment "info" at the offset followed by a numeric user id opens
 * the verification info screen, and any other segment, or none, opens video verification. The
 * injected constructor binds both starters to their activities.
 */
package com.melvelor.uri

import android.app.Activity
import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.verification.info.VerificationInfoActivity
import com.melvelor.videoverification.ui.VideoVerificationActivity
import javax.inject.Inject
import timber.log.Timber

class VerificationUriHandler(
    private val openVideoVerification:(Activity) -> Unit,
    private val openVerificationInfo:(Activity, Long) -> Unit
) : UriHandler() {

    @Inject
    constructor() : this(::startVideoVerification, ::startVerificationInfo)

    companion object {
        @JvmStatic
        private fun startVideoVerification(activity: Activity) {
            VideoVerificationActivity.start(activity)
        }

        @JvmStatic
        private fun startVerificationInfo(activity: Activity, guestId: Long) {
            VerificationInfoActivity.start(activity, guestId)
        }
    }

    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // Web links carry the route as their first segment: their arguments start at the offset.
        val path = uri.pathSegments.getOrNull(offset)
        val userId = uri.pathSegments.getOrNull(offset + 1)?.toLongOrNull()
        // "info" without a valid numeric id only logs at debug level, and every branch returns
        // true. For example, segments ["verification", "info", "42"] with offset 1 give path
        // "info" and userId 42.
        if (path == "info") {
            when {
                userId != null -> {
                    openVerificationInfo(activity, userId)
                }
                else -> {
                    Timber.d(
                        IllegalStateException("Invalid uri: $uri")
                    )

                }
            }
        } else {
            openVideoVerification(activity)
        }
        return true
    }
}
