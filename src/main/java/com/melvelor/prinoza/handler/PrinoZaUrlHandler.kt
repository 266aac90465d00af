/*
 * Opens a PrinoZa option's URL in the browser, then always reports the option as cancelled to the
 * listener, even when there is no URL or activity.
 */
package com.melvelor.prinoza.handler

import android.app.Activity
import com.melvelor.data.PrinoZa.PrinoZaOption
import com.melvelor.openInBrowser

class PrinoZaUrlHandler(
    private val openUrl: (Activity, String) -> Unit,
) {
    /**
     * The default constructor uses the browser opener; the primary one accepts any opener.
     */
    constructor() : this(Companion::openUrlInBrowser)

    fun handleOption(
        activity: Activity?,
        option: PrinoZaOption,
        listener: PrinoZaHandler.PrinoZaListener,
    ) {
        option.url?.let {
            if (activity != null) {
                openUrl(activity, it)
            }
        }
        listener.onCancelled(option, null)
    }

    companion object {
        private fun openUrlInBrowser(activity: Activity, url: String) {
            activity.openInBrowser(url)
        }
    }
}
