/*
 * Serializable GIF reference whose aspect ratio exists only when both dimensions are known.
 */
package com.melvelor.gif.data.model

import java.io.Serializable

data class GifAsset(
    val id: String,
    val url: String,
    val width: Int? = null,
    val height: Int? = null,
) : Serializable {
    val aspectRatio: Float? = if (width != null && height != null) width.toFloat() / height else null
}
