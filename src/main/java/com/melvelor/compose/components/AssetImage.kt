package com.melvelor.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.melvelor.data.ImageAssets

/** The rendition of [assets] that fits [size], loaded like every other backend image. */
@Composable
fun AssetImage(assets: ImageAssets, modifier: Modifier = Modifier, size: Dp? = null) =
    imageAssetsComposable(assets, modifier, size)
