package com.melvelor.profile.edit.data

import com.melvelor.data.PrinoZa

/** The backend's profile edit document; only its progress block is read in the app so far. */
class ProfileEditResponse {
    /** How complete the profile is, [value] in percent, with the action that helps to fill it. */
    data class Progress(
        val value: Int,
        val action: PrinoZa.PrinoZaOption? = null,
    )
}
