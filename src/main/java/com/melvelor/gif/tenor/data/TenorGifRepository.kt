/*
 * Declares the two GIF sources the picker switches between. Both return paginated flows, and the
 * picker calls loadMore on them at the grid's end.
 */
package com.melvelor.gif.tenor.data

import com.melvelor.coroutines.PaginatedFlow
import com.melvelor.gif.data.model.GifAsset

/** The GIFs the picker shows: the featured ones, or those a search finds; each emission holds all pages so far. */
interface TenorGifRepository {
    /**
     * Each call gives a new flow. The picker drops the previous flow whenever the query changes.
     */
    fun getFeaturedGifs(): PaginatedFlow<List<GifAsset>>

    fun search(query: String): PaginatedFlow<List<GifAsset>>
}
