package com.melvelor.gif.tenor.data.api

import com.melvelor.gif.tenor.data.model.TenorResultsResponse

/** GIF search and the featured GIFs, a page at a time from the position [pos] of the last page. */
interface TenorApi {
    suspend fun search(query: String?, pos: String? = null): TenorResultsResponse

    suspend fun getFeaturedGifs(pos: String? = null): TenorResultsResponse
}
