/*
 * Fetches the profile edit document once, when the view model is created, and exposes its progress
 * as a fraction; nothing fetches it again later.
 */
package com.melvelor.profile.components.userprogress

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.App
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.profile.edit.data.ProfileEditResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/** How complete the own profile is, 0 to 1, from the edit document; null until it is known. */
class UserProgressBarViewModel(
    private val networkHelper: CoroutineNetworkHelper = App.component.coroutineNetworkHelper,
) : ViewModel() {
    private val _progress = MutableStateFlow<Float?>(null)
    val progress: StateFlow<Float?> = _progress

    init {
        viewModelScope.launch {
            try {
                // The backend's percent is divided by 100, so 75 becomes 0.75; a missing progress
                // block leaves null.
                _progress.value = networkHelper.get(networkHelper.getLinks().profileEdit, ProfileEditResponse::class).progress?.value?.div(100f)
            } catch (e: Exception) {
                // On failure the value simply stays null.
                Timber.w(e, "Profile progress failed")
            }
        }
    }
}
