/*
 * Holds the profile editor's state as a flow that starts in loading and becomes the loaded
 * document on the first successful fetch. load() fetches the document and merges it into whatever
 * state is current. Every gallery or prompt change goes through change(), which runs its request
 * with the current links and photos and then calls load(), so the screen always ends on the
 * backend's view. Taps on items and on the progress bar only open urls and never touch the state.
 */
package com.melvelor.profile.edit.logic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.OpenUrlAction
import com.melvelor.data.ImageAssets
import com.melvelor.data.Photo
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.profile.edit.data.ProfileEditData
import com.melvelor.profile.edit.data.ProfileEditResponse
import com.melvelor.profile.edit.data.ProfileEditSection
import com.melvelor.v2.V2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The own profile's editor, loaded from `links.profileEdit`: an item's tap opens its link, and
 * the tabs switch between editing and the profile as others see it.
 */
class ProfileEditStateMachine(
    private val networkHelper: CoroutineNetworkHelper,
    private val openUrl: OpenUrlAction,
) : ViewModel() {

    sealed interface ProfileEditState {
        /**
         * load() copies these pending upload uris into the loaded state it creates.
         */
        data class LoadingState(val pendingImagesUris: List<PendingImageUri> = emptyList()) : ProfileEditState

        data class LoadedState(
            val data: ProfileEditData,
            val sections: List<ProfileEditSection>,
            val pendingImagesUris: List<PendingImageUri> = emptyList(),
            val tab: Tab = Tab.EDIT,
        ) : ProfileEditState {
            enum class Tab { EDIT, PREVIEW }
        }
    }

    private val _state = MutableStateFlow<ProfileEditState>(ProfileEditState.LoadingState())
    val state: StateFlow<ProfileEditState> = _state

    /** Loads the document again, e.g. when the screen comes back from a field's editor; the tab stays. */
    fun load() = viewModelScope.launch {
        try {
            // Both the links and the document are fetched on every call, and a failure in either
            // lands in the catch below.
            val response = networkHelper.get(networkHelper.getLinks().profileEdit, ProfileEditResponse::class)
            // update retries the lambda if the state changed meanwhile, so a tab click made during
            // the fetch is not lost.
            _state.update { state ->
                when (state) {
                    is ProfileEditState.LoadedState -> state.copy(data = response.toData()).updateLoadedState(response.gallery, response.sections)
                    is ProfileEditState.LoadingState -> ProfileEditState.LoadedState(response.toData(), response.sections, state.pendingImagesUris)
                }
            }
        } catch (e: Exception) {
            // On failure the state is left as it was, so a first load that fails keeps the screen
            // in loading until the next load().
            Timber.w(e, "Profile edit failed")
        }
    }

    fun onTabClick(tab: ProfileEditState.LoadedState.Tab) = _state.update {
        if (it is ProfileEditState.LoadedState) it.copy(tab = tab) else it
    }

    /**
     * Nothing happens when the item has no dialog option or the option has no url.
     */
    fun onItemClick(item: ProfileEditSection.SectionItem) = item.toDialogOption()?.url?.let { openUrl(it) }

    /**
     * Acts only once the document is loaded and only when the progress has an action with a url.
     */
    fun onProgressClick() = (_state.value as? ProfileEditState.LoadedState)?.data?.progress?.action?.url?.let { openUrl(it) }

    /** Deletes the photo that shows [assets], then loads the document again. */
    fun onDeleteClick(assets: ImageAssets) = change { links, gallery ->
        val photo = gallery.findPhotoByAssets(assets) ?: return@change
        networkHelper.delete("${links.gallery}/${photo.id}")
    }

    /** Moves the photo [dragged] to the place of [target], shown at once, and sends the new order. */
    fun onImagesSwapped(dragged: ImageAssets, target: ImageAssets) = change { links, gallery ->
        val sorted = gallery.sublistBetweenAssets(dragged, target)
        // The reordered list is shown before the request so the drag feels immediate; the load()
        // that change() runs afterwards replaces it with the backend's order.
        _state.update { if (it is ProfileEditState.LoadedState) it.updateLoadedState(sorted, it.sections) else it }
        // Ids are sent comma separated in the list's order: ids 3, 7 and 5 give "3,7,5".
        networkHelper.post(links.gallerySort, mapOf("photos" to sorted.joinToString(",") { it.id.toString() }))
    }

    /** Deletes the answer of a prompt, then loads the document again. */
    fun onDeletePrompt(item: ProfileEditSection.SectionItem.PromptSectionItem) = change { _, _ ->
        item.deleteUrl?.let { networkHelper.delete(it) }
    }

    private fun change(block: suspend (V2.Links, List<Photo>) -> Unit) = viewModelScope.launch {
        // Before the first load there is no gallery, so the change is dropped and no reload
        // follows.
        val gallery = (_state.value as? ProfileEditState.LoadedState)?.data?.gallery ?: return@launch
        try {
            block(networkHelper.getLinks(), gallery)
        } catch (e: Exception) {
            Timber.w(e, "Gallery change failed")
        }
        // Runs after success and failure alike, and also when the block returned early, so a
        // failed change is undone on screen.
        load()
    }

    private fun ProfileEditResponse.toData() =
        ProfileEditData(maxImagesCount, userId, gallery, progress, sections, profileCards)
}
