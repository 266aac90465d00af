/*
 * Requests a data check for the type in the link and shows the missing-data dialog built from the
 * backend's error answer.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.App
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.ErrorResponseMissingData
import com.melvelor.missingdata.MissingData
import com.melvelor.network.NetworkCallException
import com.melvelor.network.RxNetworkHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * `missingdata/<type>`: asks the backend (`me/data/<type>`) whether that data is missing; its 403
 * (code 4031) brings the question, which opens as the missing-data dialog.
 */
class MissingDataUriHandler(private val rxNetworkHelper: RxNetworkHelper) : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        val type = uri.pathSegments.getOrNull(offset) ?: return false
        // A successful answer does nothing; only the error path can open a dialog.
        rxNetworkHelper.get("me/data/$type", Any::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { error ->
                val missingData = (error as? NetworkCallException)?.takeIf { it.status == 403 }?.let {
                    // Only a network error with status 403 is parsed, and a missing body is read
                    // as empty text.
                    App.component.errorResponseParser.parseErrorResponseMissingData(it.url, it.status, it.body.orEmpty())
                }
                // Any other error, or a null parse result, is only logged together with the type.
                if (missingData != null) MissingData.showFrom(activity, missingData) else Timber.w(error, "Missing data %s", type)
            })
        return true
    }
}
