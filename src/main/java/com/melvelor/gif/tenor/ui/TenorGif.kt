package com.melvelor.gif.tenor.ui

import com.melvelor.gif.data.model.GifAsset

/** A GIF of the picker's grid. */
data class TenorGif(val asset: GifAsset)
