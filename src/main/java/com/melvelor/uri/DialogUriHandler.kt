/*
 * Fetches a PrinoZa dialog from the URL in the link and shows it on the given activity once the
 * fetch completes.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.App
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.PrinoZa
import kotlinx.coroutines.launch
import timber.log.Timber

/** Shows the backend dialog (PrinoZa) that the link's `url` parameter gives, on the screen in front. */
class DialogUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        val url = uri.getQueryParameter("url") ?: return false
        val networkHelper = App.component.coroutineNetworkHelper
        // Runs in the application scope, so the fetch outlives this call. The link counts as
        // handled as soon as it has a url, even if loading fails later.
        App.component.applicationScope.launch {
            try {
                val dialog = networkHelper.get(url, PrinoZa::class)
                // A finishing activity gets no dialog, and the fetched result is dropped.
                if (!activity.isFinishing) activity.getPrinoZaHandler().show(dialog)
            } catch (e: Exception) {
                Timber.w(e, "The dialog could not be loaded")
            }
        }
        return true
    }
}
