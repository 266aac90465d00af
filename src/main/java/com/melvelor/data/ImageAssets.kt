/*
 * Picks among the renditions of one image by size. getAssetForSize keeps the renditions at least
 * as big as asked and takes the one with the smallest area. With 100x100, 400x400 and 800x800, a
 * 300x300 request gets 400x400. A 1000x1000 request gets 800x800 with the fallback and null
 * without it, and a rendition of unknown size 0 never meets a positive request.
 */
package com.melvelor.data

import kotlinx.serialization.Serializable

/** One rendition of an image; width and height are 0 when unknown. */
@Serializable
data class ImageAsset(
    val url: String,
    val width: Int = 0,
    val height: Int = 0,
)

/**
 * The renditions of one image in several sizes, so each place can load the smallest that is big
 * enough.
 */
@Serializable(with = ImageAssetsSerializer::class)
data class ImageAssets(val assets: List<ImageAsset>) : List<ImageAsset> by assets {
    /**
     * Lets callers list the assets directly, as ImageAssets(a, b).
     */
    constructor(vararg assets: ImageAsset) : this(assets.toList())

    /**
     * The smallest asset at least [width] x [height]. When none is that big: the largest one if
     * [fallbackToLargest], else null. Null when there are no assets.
     */
    fun getAssetForSize(width: Int, height: Int, fallbackToLargest: Boolean): ImageAsset? =
        assets.filter { it.width >= width && it.height >= height }.minByOrNull { it.width * it.height }
            ?: assets.takeIf { fallbackToLargest }?.maxByOrNull { it.width * it.height }
}
