package com.melvelor.profile.edit.logic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.OpenUrlAction
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.profile.edit.data.ProfileEditResponse
import com.melvelor.profile.edit.data.ProfileEditSection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/** The own profile's edit document, loaded from `links.profileEdit`; an item's tap opens its link. */
class ProfileEditViewModel(
    private val networkHelper: CoroutineNetworkHelper,
    private val openUrl: OpenUrlAction,
) : ViewModel() {
    private val _state = MutableStateFlow<ProfileEditResponse?>(null)
    val state: StateFlow<ProfileEditResponse?> = _state

    /** Loads the document again, e.g. when the screen comes back from a field's editor. */
    fun load() = viewModelScope.launch {
        try {
            _state.value = networkHelper.get(networkHelper.getLinks().profileEdit, ProfileEditResponse::class)
        } catch (e: Exception) {
            Timber.w(e, "Profile edit failed")
        }
    }

    fun onItemClick(item: ProfileEditSection.SectionItem) = item.toDialogOption()?.url?.let { openUrl(it) }

    fun onProgressClick() = _state.value?.progress?.action?.url?.let { openUrl(it) }
}
