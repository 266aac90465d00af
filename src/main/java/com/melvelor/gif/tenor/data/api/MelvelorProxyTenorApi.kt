/*
 * Implements TenorApi by building search and featured URLs from the network helper's links and
 * fetching each as a TenorResultsResponse. Both calls pass the fixed value 30 and the optional
 * pos.
 */
package com.melvelor.gif.tenor.data.api

import com.melvelor.gif.tenor.data.model.TenorResultsResponse
import com.melvelor.network.CoroutineNetworkHelper
import javax.inject.Inject

class MelvelorProxyTenorApi @Inject constructor(private val coroutineNetworkHelper: CoroutineNetworkHelper) : TenorApi {
    /**
     * A null query is sent as an empty string.
     */
    override suspend fun search(query: String?, pos: String?) = coroutineNetworkHelper.get(
        coroutineNetworkHelper.getLinks().tenor.search(query.orEmpty(), 30, pos),
        TenorResultsResponse::class,
    )

    override suspend fun getFeaturedGifs(pos: String?) = coroutineNetworkHelper.get(
        coroutineNetworkHelper.getLinks().tenor.featured(30, pos),
        TenorResultsResponse::class,
    )

    companion object
}
