/*
 * Builds Coil image requests for ImageAssets and reads Coil results. rememberImageAssetsRequest
 * picks one asset URL, optionally adds a blur transformation, and keeps the built request across
 * recompositions. The ImageResult extensions report the data source and the disk cache key, and
 * treat error results as having neither.
 */
@file:JvmName("ImageRequestUtils")

package com.melvelor.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.drawable.toDrawable
import coil.decode.DataSource
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import com.melvelor.coil.transform.BlurTransformation
import com.melvelor.data.ImageAssets
import com.melvelor.data.getAssetForDp
import com.melvelor.data.getAssetForScreen

val ImageResult.dataSourceOrNull get() = (this as? SuccessResult)?.dataSource

@Composable
fun rememberImageAssetsRequest(
    assets: ImageAssets?,
    size: Dp? = null,
    withCrossfade: Boolean = true,
    withAura: Boolean = false,
    customData: ImageRequest.Builder.() -> Unit = {},
): ImageRequest {

    val context = LocalContext.current.applicationContext

    // Previews get a request with only a blue placeholder and no data, so no asset lookup or blur
    // is made.
    if (LocalInspectionMode.current) {
        return ImageRequest.Builder(context)
            .placeholder(Color.Blue.toArgb().toDrawable())
            .build()
    }

    // A given size selects an asset by its Dp value, otherwise by screen; null assets or no
    // matching asset leave the data null.
    val imageResData: String? = if (size != null) {
        assets?.getAssetForDp(size.value)?.url
    } else {
        assets?.getAssetForScreen()?.url
    }

    val auraTransformation: BlurTransformation? = if (withAura) {
        BlurTransformation.rememberBlurTransformation(25f)
    } else {
        null
    }

    // A new customData lambda instance changes the key, so it rebuilds the request.
    return remember(context, imageResData, customData, withAura) {
        ImageRequest.Builder(context)
            .data(imageResData)
            .crossfade(withCrossfade)
            .transformations(listOfNotNull(auraTransformation))
            .apply(customData)
            .build()
    }
}

val ImageResult.hasDiskCacheKey: Boolean
    get() = when (this) {
        is SuccessResult -> diskCacheKey != null
        is ErrorResult -> false
    }

val ImageResult.isFromNetwork: Boolean
    get() = dataSourceOrNull == DataSource.NETWORK
