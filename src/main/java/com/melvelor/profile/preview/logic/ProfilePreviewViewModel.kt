/*
 * Keeps the profile preview state. The first load uses the visit-tracking cards URL, and every
 * later load uses the plain one. Posting an action marks its id pending in the loaded response and
 * awaits the Rx post. It then either raises closed or reloads, and clears the pending mark either
 * way. A load failure raises loadFailed only while nothing has been shown.
 */
package com.melvelor.profile.preview.logic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.OpenUrlAction
import com.melvelor.data.PrinoZa
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.network.RxNetworkHelper
import com.melvelor.profile.preview.api.ProfileAction
import com.melvelor.profile.preview.api.ProfileCardsResponse
import com.melvelor.profile.preview.api.withCardsActionFlag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/**
 * Loads the cards of user [userId] (the first load counts as a visit) and carries out the actions
 * they offer: a "url" option opens its link, any other posts to its url and loads the cards again.
 */
class ProfilePreviewViewModel(
    private val userId: Long,
    private val networkHelper: CoroutineNetworkHelper,
    private val rxNetworkHelper: RxNetworkHelper,
    private val openUrl: OpenUrlAction,
) : ViewModel() {
    private val _state = MutableStateFlow<ProfilePreviewScreenState>(ProfilePreviewScreenState.Loading)
    val state: StateFlow<ProfilePreviewScreenState> = _state

    /** Set when the shown user was disliked or blocked: the screen then closes. */
    val closed = MutableStateFlow(false)

    /** Set when the first load failed: the screen then says so and closes. */
    val loadFailed = MutableStateFlow(false)

    init {
        load(trackVisit = true)
    }

    /**
     * Each call launches its own coroutine and returns its Job.
     */
    private fun load(trackVisit: Boolean = false) = viewModelScope.launch {
        try {
            val links = networkHelper.getLinks()
            val url = if (trackVisit) links.getProfileCardsTrackVisit(userId) else links.getProfileCards(userId)
            _state.value = ProfilePreviewScreenState.Loaded(userId, networkHelper.get(url, ProfileCardsResponse::class))
        } catch (e: Exception) {
            Timber.w(e, "Profile %d failed", userId)
            // A failed reload after cards were shown keeps the old cards and is only logged.
            if (_state.value == ProfilePreviewScreenState.Loading) loadFailed.value = true
        }
    }

    fun onActionClicked(action: ProfileAction) {
        val option = action.action ?: return
        // An option with no type is treated like "url".
        if (option.type == "url" || option.type == null) {
            option.url?.let { openUrl(it) }
        } else {
            post(action, option)
        }
    }

    /**
     * A like posts and then reloads the cards.
     */
    fun onLike(action: ProfileAction) = action.action?.let { post(action, it) }

    fun onDislike(action: ProfileAction) = action.action?.let { post(action, it, close = true) }

    /**
     * Logs the row index and action id after handling the click.
     */
    fun onActionCardItemClicked(action: ProfileAction, index: Int) =
        onActionClicked(action).also { Timber.d("Profile action %d: %s", index, action.id) }

    private fun post(action: ProfileAction, option: PrinoZa.PrinoZaOption, close: Boolean = false) {
        // An option without a url does nothing, not even the pending mark.
        val url = option.url ?: return
        setPending(action.id, true)
        viewModelScope.launch {
            try {
                // Params are sent as a name-to-value map; with a duplicate name, the last value
                // wins.
                rxNetworkHelper.post(url, option.params.orEmpty().associate { it.name to it.value }).await()
                // Blocking closes the screen even without the close flag.
                if (close || action.id == BLOCK_ACTION) closed.value = true else load()
            } catch (e: Exception) {
                Timber.w(e, "Profile action %s failed", action.id)
            }
            // Runs after success or failure. After a reload it runs as soon as the reload is
            // launched, not when it finishes.
            setPending(action.id, false)
        }
    }

    /**
     * The update is atomic and changes nothing unless the state is Loaded.
     */
    private fun setPending(actionId: String, pending: Boolean) = _state.update { state ->
        if (state is ProfilePreviewScreenState.Loaded) state.copy(response = state.response.withCardsActionFlag(actionId, pending)) else state
    }

    private companion object {
        const val BLOCK_ACTION = "blockUser"
    }
}
