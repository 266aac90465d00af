/*
 * Bundles a user's gallery, edit sections, optional progress and profile cards for editing.
 */
package com.melvelor.profile.edit.data

import com.melvelor.data.Photo
import com.melvelor.profile.preview.api.ProfileCardsResponse

data class ProfileEditData(
    val maxImagesCount: Int,
    val userId: Long,
    val gallery: List<Photo>,
    val progress: ProfileEditResponse.Progress?,
    val sections: List<ProfileEditSection>,
    val profileCards: ProfileCardsResponse,
) {
    /**
     * Set once at construction, and an empty gallery gives false.
     */
    val hasProfilePhoto: Boolean = gallery.any { it.isProfilePhoto }
}
