/*
 * Holds the profile tab as a state flow. refresh loads only when nothing is shown yet or the cache
 * expiry reports the last successful load as stale. A toggle change posts first and then always
 * reloads. Failed loads are logged and keep whatever was shown, along with its load time.
 */
package com.melvelor.navigation.profiletab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.clock.MelvelorClock
import com.melvelor.navigation.profiletab.model.ProfileTabCacheExpiry
import com.melvelor.navigation.profiletab.model.ProfileTabResponse
import com.melvelor.navigation.profiletab.model.ProfileTabResponse.ProfileTabItem
import com.melvelor.navigation.profiletab.ui.ProfileTabComposableState
import com.melvelor.network.CoroutineNetworkHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Loads the profile tab from the V2 document's `links.profile` and keeps it until [cacheExpiry]
 * says it is stale. The state is null until the first load succeeds.
 */
class ProfileTabViewModel @Inject constructor(
    private val networkHelper: CoroutineNetworkHelper,
    private val cacheExpiry: ProfileTabCacheExpiry,
    private val clock: MelvelorClock,
) : ViewModel() {

    private val mutableState = MutableStateFlow<ProfileTabComposableState?>(null)
    val state: StateFlow<ProfileTabComposableState?> = mutableState

    /**
     * Set only after a successful load; before the first one, the null state alone triggers
     * loading.
     */
    private var loadedAtMillis = 0L

    /** Loads the tab unless the one shown is still fresh. */
    fun refresh() {
        if (mutableState.value == null || cacheExpiry.isExpired(loadedAtMillis, clock.currentTimeMillis())) load()
    }

    /** Posts the toggle's url, which flips it, and shows the tab as the backend then has it. */
    fun onToggleChanged(toggle: ProfileTabResponse.ProfileToggle) {
        viewModelScope.launch {
            try {
                networkHelper.request(toggle.url)
            } catch (e: Exception) {
                Timber.w(e, "The profile tab's toggle could not be changed")
            }
            // Runs even when the post failed, so the toggle shows the backend's state rather than
            // the tapped one.
            load()
        }
    }

    private fun load() {
        viewModelScope.launch {
            try {
                val response = networkHelper.get(networkHelper.getLinks().profile, ProfileTabResponse::class)
                // State and time change together and only on success, so a failed load keeps the
                // previous tab, still counted as loaded at its old time.
                mutableState.value = response.toState()
                loadedAtMillis = clock.currentTimeMillis()
            } catch (e: Exception) {
                Timber.w(e, "The profile tab could not be loaded")
            }
        }
    }

    /**
     * UnsupportedItem is dropped here, so the composable never receives it.
     */
    private fun ProfileTabResponse.toState() = ProfileTabComposableState(
        headerImage = header.image,
        headerTitle = header.title,
        headerBody = header.body,
        showVerificationBadge = header.verified,
        items = items.filter { it != ProfileTabItem.UnsupportedItem },
        toggle = toggle,
    )
}
