/*
 * Intent helpers for tagging the source screen and opening links.
 */
package com.melvelor

import android.app.Activity
import android.content.Intent

/** Names the screen an intent was started from, for the screen it opens. */
fun Intent.withActivity(activity: Activity): Intent = putExtra(EXTRA_SOURCE_ACTIVITY, activity.javaClass.simpleName)

/**
 * The extra holds the simple class name of the source activity, such as "MainActivity".
 */
const val EXTRA_SOURCE_ACTIVITY = "source_activity"

/** Opens a web page in the browser. */
fun Activity.openInBrowser(url: String) {
    // Goes through openUrl and drops its false result when nothing can open the url.
    openUrl(url)
}
