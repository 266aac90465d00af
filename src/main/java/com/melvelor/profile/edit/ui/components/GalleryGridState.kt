/*
 * Works out, from the grid's inputs, the list of cell states the grid draws and whether to offer
 * collapsing; every value is fixed at construction.
 */
package com.melvelor.profile.edit.ui.components

import com.melvelor.data.ImageAssets

/**
 * The cells of the photo grid: the photos, then the uploads under way, then the add cell while
 * there is room. Collapsed, it shows at most [COLLAPSED_CELLS] cells, the last photo cell then
 * telling how many more there are.
 */
class GalleryGridState(
    images: List<ImageAssets>,
    addedPhotoIdsInLoadingState: List<Long>,
    pendingImagesUris: List<String>,
    isExpanded: Boolean,
    maxImageCount: Int,
    showNoProfilePhotoWarning: Boolean,
) {
    sealed interface ImageState {
        data class AddNew(val showNoProfilePhotoWarning: Boolean) : ImageState
        data class Added(val image: ImageAssets) : ImageState
        data class InProgressNew(val imageUri: ImageUri) : ImageState
        data class InProgressAdded(val image: ImageAssets) : ImageState
        data class ShowMore(val image: ImageAssets, val label: String) : ImageState
    }

    @JvmInline
    value class ImageUri(val value: String)

    /** Photos are told apart by their renditions only; ids in loading state mark no cell, as the grid's images carry none. */
    val loadingPhotoIds: List<Long> = addedPhotoIdsInLoadingState

    /**
     * The add cell counts uploads under way too: with a maximum of 9, seven photos and two uploads
     * leave no add cell.
     */
    private val cells: List<ImageState> = images.map { ImageState.Added(it) } +
        pendingImagesUris.map { ImageState.InProgressNew(ImageUri(it)) } +
        listOfNotNull(ImageState.AddNew(showNoProfilePhotoWarning).takeIf { images.size + pendingImagesUris.size < maxImageCount })

    /**
     * Collapsed, with 8 photos and room for 9, there are 9 cells and the sixth is a photo, so five
     * photos show and the sixth becomes ShowMore labelled "+4" (9 - 6 + 1). If the sixth cell is
     * an upload or the add cell, the first six cells show with no count.
     */
    val images: List<ImageState> = when {
        isExpanded || cells.size <= COLLAPSED_CELLS -> cells
        else -> when (val last = cells[COLLAPSED_CELLS - 1]) {
            is ImageState.Added -> cells.take(COLLAPSED_CELLS - 1) + ImageState.ShowMore(last.image, "+${cells.size - COLLAPSED_CELLS + 1}")
            else -> cells.take(COLLAPSED_CELLS)
        }
    }

    /**
     * True only while expanded and only when collapsing would hide something.
     */
    val showCollapseButton: Boolean = isExpanded && cells.size > COLLAPSED_CELLS

    private companion object {
        const val COLLAPSED_CELLS = 6
    }
}
