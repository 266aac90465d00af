/*
 * Builds single-asset ImageAssets and picks an asset through getAssetForSize, sized either for the
 * screen in dp or for a square dp size.
 */
@file:JvmName("ImageAssetsExtensionsKt")

package com.melvelor.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Width and height default to 0 when they are unknown.
 */
fun createImageAssets(
    url: String,
    width: Int = 0,
    height: Int = 0,
): ImageAssets = ImageAssets(ImageAsset(url = url, width = width, height = height))

@Composable
fun ImageAssets.getAssetForScreen(): ImageAsset? {
    val configuration = LocalConfiguration.current
    return getAssetForSize(
        configuration.screenWidthDp.dp.value.roundToInt(),
        configuration.screenHeightDp.dp.value.roundToInt(),
        true
    )
}

/**
 * The same rounded value is used for both sides, so 47.6 requests 48 by 48.
 */
fun ImageAssets.getAssetForDp(dpSize: Float): ImageAsset? {
    val intValue = dpSize.roundToInt()
    return getAssetForSize(intValue, intValue, true)
}

/**
 * Null becomes a default-constructed ImageAssets.
 */
fun ImageAssets?.orEmpty(): ImageAssets = this ?: ImageAssets()
