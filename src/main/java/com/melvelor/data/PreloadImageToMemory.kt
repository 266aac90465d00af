/*
 * Uses the app-wide Coil loader with the memory cache enabled.
 */
package com.melvelor.data

import android.content.Context
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest

/** Loads an image into the app's memory cache, so that a screen about to open shows it at once. */
class PreloadImageToMemory(private val context: Context) {
    suspend operator fun invoke(url: String) {
        val request = ImageRequest.Builder(context).data(url).memoryCachePolicy(CachePolicy.ENABLED).build()
        val result = context.imageLoader.execute(request)
        // A failed load throws its cause, so the caller learns that the image is not cached.
        // Success returns nothing.
        if (result is ErrorResult) throw result.throwable
    }
}
