package com.melvelor.profile.edit.data

import com.melvelor.data.Photo
import com.melvelor.data.PrinoZa
import com.melvelor.icon.IconWithText
import com.melvelor.profile.preview.api.ProfileCardsResponse
import kotlinx.serialization.Serializable

/** The backend's profile edit document: the photos, how complete the profile is, its sections, and how others see it. */
@Serializable
data class ProfileEditResponse(
    val userId: Long = 0,
    val maxImagesCount: Int = 0,
    val gallery: List<Photo> = emptyList(),
    val progress: Progress? = null,
    val sections: List<ProfileEditSection> = emptyList(),
    val profileCards: ProfileCardsResponse = ProfileCardsResponse(),
) {
    /** How complete the profile is, [value] in percent, with the action that helps to fill it. */
    @Serializable
    data class Progress(
        val value: Int,
        val action: PrinoZa.PrinoZaOption? = null,
        val title: String = "",
        val iconWithText: IconWithText? = null,
    )
}
