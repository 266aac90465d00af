/*
 * Bundles the text, media and progress of one in-app notification; the has* flags treat a null or
 * blank URL, and an icon resource of 0, as absent.
 */
package com.melvelor.pushmessages.inapp

import androidx.annotation.DrawableRes

/** What the in-app notification shows, and the link a tap on it opens. */
data class NotificationSnackbarModel(
    val title: String?,
    val message: String?,
    val imageUrl: String? = null,
    val url: String? = null,
    val iconUrl: String? = null,
    @DrawableRes val iconRes: Int = 0,
    val color: Int? = null,
    val showProgress: Boolean = false,
    val progress: Float = 0F,
) {
    val hasImageUrl: Boolean get() = !imageUrl.isNullOrBlank()

    val hasIconUrl: Boolean get() = !iconUrl.isNullOrBlank()

    val hasIconRes: Boolean get() = iconRes != 0
}
