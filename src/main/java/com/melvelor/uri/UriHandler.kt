/*
 * Base for deep-link handlers: each subclass reads the uri from the given offset in handle and
 * returns whether it handled it. Shared helpers parse the referrer query parameter, test path
 * segments and start HomeActivity with an optional boolean extra.
 */
package com.melvelor.uri

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.data.referrer.tracking.ReferrerFactory
import com.melvelor.home.HomeActivity

/**
 * Abstraction to handle specific types of deep links.
 */
abstract class UriHandler {

    /**
     * @param activity The activity that triggered the handling of this uri.
     * @param uri The deep link being handled
     */
    abstract fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean

    protected fun showHomeWithExtraFlag(
        activity: Activity,
        extraFlag: String?,
        homeIntentProvider: (Activity) -> Intent = { _: Activity -> HomeActivity.getIntent(activity) }
    ) {
        // A non-null extraFlag is added as a true boolean extra. SINGLE_TOP reuses the home
        // activity if it is already on top instead of stacking a new one.
        val intent = homeIntentProvider(activity).also {
            extraFlag?.let { name -> it.putExtra(name, true) }
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        activity.startActivity(intent)
    }

    fun matchesSegment(pathSegments: List<String>, segment: String, offset: Int, pathOffset: Int) =
        pathSegments.size >= pathOffset + offset + 1 && pathSegments[offset + pathOffset] == segment

    protected fun parseReferrer(uri: Uri): Referrer? {
        // A missing referrer parameter gives null; otherwise ReferrerFactory parses the string.
        return getReferrerParameter(uri)?.let { ReferrerFactory.fromString(it) }
    }

    protected fun getReferrerParameter(uri: Uri): String? {
        return uri.getQueryParameter("referrer")
    }

    fun openHome(activity: Activity) = showHomeWithExtraFlag(activity, null)

    protected fun openHomeWithFlag(activity: Activity, flag: String?) = showHomeWithExtraFlag(activity, flag)
}
