package com.melvelor.gif.tenor.data.api

interface TenorApi {
    /**
     * Both calls default pos to null, so callers may omit it.
     */
    suspend fun search(query: String?, pos: String? = null): Any
    suspend fun getFeaturedGifs(pos: String? = null): Any
}
