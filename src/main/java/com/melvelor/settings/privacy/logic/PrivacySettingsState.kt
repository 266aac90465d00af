/*
 * UI state of the privacy screen, built by SettingsTogglesViewModel.privacyState: Loading until
 * the list arrives, then rows whose labels are either backend text or markers for the app's
 * location texts.
 */
package com.melvelor.settings.privacy.logic

import com.melvelor.settings.SettingsToggles

sealed interface PrivacySettingsState {
    data object Loading : PrivacySettingsState

    /**
     * showPersonalizedAdsButton is copied from the backend's showPersonalizedAds flag.
     */
    data class Loaded(
        val items: List<SettingsItem>,
        val showPersonalizedAdsButton: Boolean,
    ) : PrivacySettingsState {
        data class SettingsItem(
            val id: String,
            val title: Label,
            val description: Label,
            val enabled: Boolean,
            val isLoading: Boolean = false,
            val vipPill: SettingsToggles.VipPill? = null,
        ) {
            /** The location setting's texts are the app's own; the others come from the backend. */
            sealed interface Label {
                data class TextContent(val text: String) : Label

                data object LocationTitleRes : Label

                data object LocationDescriptionRes : Label
            }
        }
    }
}
