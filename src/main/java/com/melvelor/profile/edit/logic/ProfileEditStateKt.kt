/*
 * Helpers that return changed copies of the profile-edit state: they append or remove pending
 * image URIs, swap in a new gallery and sections, and find or move photos by their assets. The
 * private implementations sit behind internal wrappers, so code elsewhere in the module calls only
 * the internal names.
 */
package com.melvelor.profile.edit.logic

import com.melvelor.data.ImageAssets
import com.melvelor.data.Photo
import com.melvelor.moveItem
import com.melvelor.profile.edit.data.ProfileEditSection
import com.melvelor.profile.edit.logic.ProfileEditStateMachine.ProfileEditState
import com.melvelor.profile.edit.logic.ProfileEditStateMachine.ProfileEditState.LoadedState
import com.melvelor.profile.edit.logic.ProfileEditStateMachine.ProfileEditState.LoadingState

/**
 * Appends in both loaded and loading states, so images queued before loading ends are not lost;
 * plain concatenation keeps duplicates.
 */
private fun ProfileEditState.appendPendingImages(list: List<PendingImageUri>) = when (this) {
    is LoadedState -> copy(pendingImagesUris = this.pendingImagesUris + list)
    is LoadingState -> copy(pendingImagesUris = this.pendingImagesUris + list)
}

/**
 * If sections is omitted, they are cleared to an empty list rather than kept.
 */
internal fun LoadedState.replaceLoadedData(
    gallery: List<Photo>,
    sections: List<ProfileEditSection> = emptyList(),
): LoadedState {
    return copy(
        data = data.copy(gallery = gallery),
        sections = sections,
    )
}

private fun List<Photo>.findPhoto(assets: ImageAssets) = firstOrNull { it.assets == assets }
/**
 * A missing asset gives indexOfFirst -1, which is passed to moveItem unchanged.
 */
private fun List<Photo>.sublistBetween(begin: ImageAssets, end: ImageAssets) =
    moveItem(this.indexOfFirst { it.assets == begin }, this.indexOfFirst { it.assets == end })

/**
 * Removes every pending entry whose uri appears in the list.
 */
private fun LoadedState.dropPendingUris(uris: List<String>): LoadedState {
    return copy(pendingImagesUris = this.pendingImagesUris.filterNot { it.uri in uris })
}

internal fun ProfileEditState.addPendingImages(list: List<PendingImageUri>) = appendPendingImages(list)
internal fun LoadedState.updateLoadedState(list: List<Photo>, sections: List<ProfileEditSection>) = replaceLoadedData(list, sections)
internal fun List<Photo>.findPhotoByAssets(assets: ImageAssets) = findPhoto(assets)
internal fun List<Photo>.sublistBetweenAssets(begin: ImageAssets, end: ImageAssets) = sublistBetween(begin, end)
internal fun LoadedState.removePendingUris(uris: List<String>) = dropPendingUris(uris)
