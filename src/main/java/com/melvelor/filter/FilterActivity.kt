/*
 * Reads back the referrer string passed to start, parses it into a Referrer and gives it to the
 * Compose filter screen's view model inside the app theme.
 */
package com.melvelor.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.data.referrer.tracking.ReferrerFactory
import com.melvelor.filter.ui.FiltersScreen

/** Hosts the filter screen that the `filter` link opens. */
class FilterActivity : MelvelorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null extra, as when start was given null, leaves the referrer null.
        val referrer = intent.getStringExtra(EXTRA_REFERRER)?.let { ReferrerFactory.fromString(it) }
        setContent {
            MelvelorTheme {
                FiltersScreen(rememberFiltersViewModel(referrer))
            }
        }
    }

    companion object {
        private const val EXTRA_REFERRER = "referrer"

        /**
         * JvmStatic lets Java callers use FilterActivity.start directly.
         */
        @JvmStatic
        fun start(activity: Activity, referrer: String?) = activity.startActivity(
            Intent(activity, FilterActivity::class.java).putExtra(EXTRA_REFERRER, referrer),
        )
    }
}
