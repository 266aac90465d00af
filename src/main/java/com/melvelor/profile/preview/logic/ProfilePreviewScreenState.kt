/*
 * Models the profile screen's two states; the loaded state keeps both the requested id and the
 * decoded cards.
 */
package com.melvelor.profile.preview.logic

import com.melvelor.profile.preview.api.ProfileCardsResponse

/** What the profile screen shows: a spinner until the user's cards arrive, then the cards. */
sealed interface ProfilePreviewScreenState {
    data object Loading : ProfilePreviewScreenState

    /**
     * A profileId of zero or less counts as none when userIdOf picks the shown user's id.
     */
    data class Loaded(val profileId: Long, val response: ProfileCardsResponse) : ProfilePreviewScreenState
}

/** The shown user's id: the one the backend names, else the one the screen was opened for. */
fun ProfilePreviewScreenState.Loaded.userIdOf(): Long? = response.userId ?: profileId.takeIf { it > 0 }
