/*
 * Preloads a user's match-screen picture into memory, choosing the asset by the match screen's
 * image dimension resources.
 */
package com.melvelor.match

import android.content.Context
import com.melvelor.R
import com.melvelor.data.ImageAssets
import com.melvelor.data.PreloadImageToMemory
import javax.inject.Inject

class PreloadUserMatchImage @Inject constructor(
    private val context: Context,
    private val preloadImageToMemory: PreloadImageToMemory
) {

    suspend fun preloadImage(imageAssets: ImageAssets) {
        val height = context.resources.getDimensionPixelSize(R.dimen.match_screen_image_height)
        val width = context.resources.getDimensionPixelSize(R.dimen.match_screen_image_width)
        // If no asset fits the size, nothing is preloaded and no error is raised.
        imageAssets.getAssetForSize(width, height, true)?.let {
            preloadImageToMemory(it.url)
        }
    }
}
