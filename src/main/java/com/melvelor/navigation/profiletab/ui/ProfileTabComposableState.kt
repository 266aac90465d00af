/*
 * Bundles what the profile tab renders: header image, title, body, badge flag, an untyped item
 * list and an optional toggle.
 */
package com.melvelor.navigation.profiletab.ui

import com.melvelor.data.ImageAssets
import com.melvelor.navigation.profiletab.model.ProfileTabResponse

data class ProfileTabComposableState(
    val headerImage: ImageAssets,
    val headerTitle: String,
    val headerBody: String,
    val showVerificationBadge: Boolean,
    val items: List<Any>,
    val toggle: ProfileTabResponse.ProfileToggle?
)
