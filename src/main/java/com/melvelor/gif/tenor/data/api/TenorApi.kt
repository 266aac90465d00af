/*
 * Suspending contract for GIF search and featured listings, where pos defaults to null.
 */
package com.melvelor.gif.tenor.data.api

import com.melvelor.gif.tenor.data.model.TenorResultsResponse

interface TenorApi {
    suspend fun search(query: String?, pos: String? = null): TenorResultsResponse
    suspend fun getFeaturedGifs(pos: String? = null): TenorResultsResponse
}
