package com.melvelor.profile.edit.data

import com.melvelor.data.PrinoZa
import com.melvelor.icon.IconWithText
import kotlinx.serialization.Serializable

/** The backend's profile edit document: how complete the profile is, and its sections. */
@Serializable
data class ProfileEditResponse(
    val progress: Progress? = null,
    val sections: List<ProfileEditSection> = emptyList(),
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
