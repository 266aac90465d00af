/*
 * Bundles the icon, caption and backend color for a toggle row's pill.
 */
package com.melvelor.settings.privacy.ui

import com.melvelor.data.BackendColor
import com.melvelor.icon.MelvelorIcon

data class ToggleSettingsPill(
    val icon: MelvelorIcon,
    val caption: String,
    val backgroundColor: BackendColor,
)
