/*
 * UI state of the notification screen: Loading until the list arrives, then rows where isLoading
 * marks a save in flight.
 */
package com.melvelor.settings.notifications.logic

sealed interface NotificationSettingsState {
    data object Loading : NotificationSettingsState

    data class Loaded(val items: List<Item>) : NotificationSettingsState {
        data class Item(
            val id: String,
            val title: String,
            val description: String,
            val enabled: Boolean,
            val isLoading: Boolean = false,
        )
    }
}
