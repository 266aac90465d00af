/*
 * Pages GIF lists from the Tenor API for the featured feed and for a search query: each flow emits
 * the first page, then on every onLoadMore run fetches the page after the last response's next
 * cursor and emits the whole accumulated list.
 */
package com.melvelor.gif.tenor.data

import com.melvelor.coroutines.PaginatedFlow
import com.melvelor.coroutines.paginatedFlow
import com.melvelor.gif.data.model.GifAsset
import com.melvelor.gif.tenor.data.api.TenorApi
import javax.inject.Inject

class DefaultTenorGifRepository @Inject constructor(
    private val tenorApi: TenorApi,
) : TenorGifRepository{

    override fun getFeaturedGifs(): PaginatedFlow<List<GifAsset>> {
        return paginatedFlow {
            var response = tenorApi.getFeaturedGifs()
            var items = response.toGifAssets()
            emit(items)

            onLoadMore {
                // A null next cursor means no further page, so nothing is fetched or emitted.
                if (response.next == null) {
                    return@onLoadMore
                }
                response = tenorApi.getFeaturedGifs(response.next)
                // distinctBy keeps the first copy of each id, so pages [a, b] and [b, c] emit [a,
                // b, c].
                items = (items + response.toGifAssets()).distinctBy { it.id }
                emit(items)
            }
        }
    }

    override fun search(query: String): PaginatedFlow<List<GifAsset>> {
        return paginatedFlow {
            var response = tenorApi.search(query)
            var items = response.toGifAssets()
            emit(items)

            onLoadMore {
                if (response.next == null) {
                    return@onLoadMore
                }
                response = tenorApi.search(query, response.next)
                items = (items + response.toGifAssets()).distinctBy { it.id }
                emit(items)
            }
        }
    }
}
