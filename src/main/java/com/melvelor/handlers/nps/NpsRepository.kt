/*
 * Sends NPS requests through RxNetworkHelper and returns each as a Completable, so callers learn
 * only whether the request succeeded or failed. Two methods send the url with an empty parameter
 * map; the third sends a score parameter and can also add a referrer query.
 */
package com.melvelor.handlers.nps

import com.melvelor.network.RxNetworkHelper
import com.melvelor.util.UrlQueryBuilder

class NpsRepository(private val networkHelper: RxNetworkHelper) {

    fun fetchNps(url: String): io.reactivex.Completable {
        return networkHelper.request(url, emptyMap())
    }

    fun fetchNpsWithoutParams(url: String): io.reactivex.Completable {
        return networkHelper.request(url, emptyMap())
    }

    fun fetchNpsWithScore(url: String, score: Int, referrer: String?): io.reactivex.Completable {
        // A null referrer leaves the url unchanged, so no referrer query is added.
        val finalUrl = if (referrer != null) {
            UrlQueryBuilder.addQueryParameter(url, "referrer", referrer)
        } else {
            url
        }

        return networkHelper.request(finalUrl, mapOf("score" to score.toString()))
    }
}
