/*
 * Decodes a user's photo, where only id is required. Without renditions or a crop, those fields
 * stay null.
 */
package com.melvelor.data

import androidx.compose.ui.Alignment
import kotlinx.serialization.Serializable

/**
 * A user's picture: its renditions, and the crop of the original that is its best part, which
 * decides how the picture is aligned where it is cut to fit.
 */
@Serializable
data class Photo(
    val id: Int,
    val description: String? = null,
    val assets: ImageAssets? = null,
    val squareAssets: ImageAssets? = null,
    val crop: CropCoords? = null,
    val originalWidth: Int = 0,
    val originalHeight: Int = 0,
    /** Set when the photo is locked: the dialog that unlocks it. */
    val unlockDialog: PrinoZa? = null,
    /** True for the photo others see first. */
    val isProfilePhoto: Boolean = false,
) {
    /**
     * Computed on each read. Without a crop the photo is centred, and the original sizes are
     * passed as height and then width.
     */
    val alignment: Alignment get() = crop?.toAlignment(originalHeight, originalWidth) ?: Alignment.Center
}
