/*
 * A report goes out only after the V2 document is loaded, from the cache or fetched, because its
 * links name the target; null arguments are sent as empty strings.
 */
package com.melvelor.util

import com.melvelor.App
import com.melvelor.network.HttpMethod
import timber.log.Timber

/** Tells the backend (its `client_report` link) about an answer the app could not read. */
object RemoteLog {
    @JvmStatic
    fun log(url: String?, message: String?, responseBody: String?) {
        val component = App.component
        component.v2Loader.load().subscribe({ v2 ->
            val report = mapOf("url" to url.orEmpty(), "message" to message.orEmpty(), "response" to responseBody.orEmpty())
            // The answer to the request is not read; only a failed V2 load is logged.
            component.networkApi.request(HttpMethod.POST, v2.links.clientReport, report, true) { _, _, _ -> }
        }, { Timber.w(it, "Could not report %s", url) })
    }
}
