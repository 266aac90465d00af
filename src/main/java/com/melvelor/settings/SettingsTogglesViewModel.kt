/*
 * Keeps one toggle list as a StateFlow, loads it once in init and replaces it whole with each
 * save's answer. A second flow holds the ids whose saves are in flight, so the screens can show a
 * spinner on each such row and a row cannot be posted twice at once. The companion functions turn
 * both flows into the screen states and pick Loading while the list is still null.
 */
package com.melvelor.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.settings.notifications.logic.NotificationSettingsState
import com.melvelor.settings.privacy.logic.PrivacySettingsState
import com.melvelor.settings.privacy.logic.PrivacySettingsState.Loaded.SettingsItem.Label
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * One list of on/off settings: loads it from [listUrl] and saves a flipped toggle at [updateUrl];
 * the row shows a spinner until the backend answers with the list as it then stands.
 */
class SettingsTogglesViewModel(
    private val network: CoroutineNetworkHelper,
    private val listUrl: suspend () -> String,
    private val updateUrl: suspend () -> String,
) : ViewModel() {
    /**
     * Null until the first load succeeds; a failed load only logs, so the screens stay in their
     * Loading state.
     */
    private val _toggles = MutableStateFlow<SettingsToggles?>(null)
    val toggles: StateFlow<SettingsToggles?> = _toggles

    /**
     * Ids with a save in flight; an id is added before its post and removed once the post ends,
     * whatever the outcome.
     */
    private val _saving = MutableStateFlow<Set<String>>(emptySet())
    val saving: StateFlow<Set<String>> = _saving

    init {
        viewModelScope.launch {
            runCatching { network.get(listUrl(), SettingsToggles::class) }
                .onSuccess { _toggles.value = it }
                .onFailure { Timber.w(it) }
        }
    }

    fun toggle(id: String) {
        // Does nothing before the list has loaded, or for an id that is not in it.
        val item = _toggles.value?.items?.firstOrNull { it.id == id } ?: return
        // A second tap while the same row is saving is ignored.
        if (id in _saving.value) return
        _saving.update { it + id }
        viewModelScope.launch {
            runCatching {
                // Sends the opposite of the state at tap time: an item with enabled true is posted
                // as "0", and one with enabled false as "1".
                val answer = network.post(updateUrl(), mapOf("id" to id, "enabled" to if (item.enabled) "0" else "1"))
                // The answer replaces the whole list; on a failure the old list stays, so the row
                // keeps its previous state.
                MelvelorJson.getInstance().decodeFromString(answer, SettingsToggles::class)
            }.onSuccess { _toggles.value = it }.onFailure { Timber.w(it) }
            // Outside runCatching, so the spinner ends after both success and failure.
            _saving.update { it - id }
        }
    }

    /**
     * Also false while the list is not loaded or when the id is unknown.
     */
    fun isEnabled(id: String) = _toggles.value?.items?.firstOrNull { it.id == id }?.enabled == true

    companion object {
        /** The privacy setting whose texts are the app's own. */
        const val LOCATION = "location"

        /**
         * Maps the list to the notification screen's rows one to one; a row is loading while its
         * id is in saving.
         */
        fun notificationState(toggles: SettingsToggles?, saving: Set<String>): NotificationSettingsState =
            toggles?.let {
                NotificationSettingsState.Loaded(it.items.map { item ->
                    NotificationSettingsState.Loaded.Item(item.id, item.title, item.description, item.enabled, item.id in saving)
                })
            } ?: NotificationSettingsState.Loading

        fun privacyState(toggles: SettingsToggles?, saving: Set<String>): PrivacySettingsState =
            toggles?.let {
                PrivacySettingsState.Loaded(
                    it.items.map { item ->
                        val location = item.id == LOCATION
                        PrivacySettingsState.Loaded.SettingsItem(
                            item.id,
                            if (location) Label.LocationTitleRes else Label.TextContent(item.title),
                            if (location) Label.LocationDescriptionRes else Label.TextContent(item.description),
                            item.enabled,
                            item.id in saving,
                            item.vipPill,
                        )
                    },
                    it.showPersonalizedAds,
                )
            } ?: PrivacySettingsState.Loading
    }
}
