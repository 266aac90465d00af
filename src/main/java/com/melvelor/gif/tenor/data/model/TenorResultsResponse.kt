/*
 * Parses a page of GIF results and turns it into the app's GifAsset list.
 */
package com.melvelor.gif.tenor.data.model

import com.melvelor.gif.data.model.GifAsset
import kotlinx.serialization.Serializable

/** A page of GIFs from the backend's GIF proxy; [next] is the position of the next page. */
@Serializable
data class TenorResultsResponse(val results: List<Result> = emptyList(), val next: String? = null) {
    /**
     * Width and height stay null when the backend omits them.
     */
    @Serializable
    data class Result(val id: String, val url: String, val width: Int? = null, val height: Int? = null)

    /**
     * Keeps the results' order and copies id, url and size unchanged.
     */
    fun toGifAssets(): List<GifAsset> = results.map { GifAsset(it.id, it.url, it.width, it.height) }
}
