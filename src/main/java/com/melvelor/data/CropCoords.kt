package com.melvelor.data

import kotlinx.serialization.Serializable

/** A crop of a picture in its pixels; a missing value means the crop is unknown. */
@Serializable
data class CropCoords(
    val width: Int? = null,
    val height: Int? = null,
    val left: Int? = null,
    val top: Int? = null,
)
