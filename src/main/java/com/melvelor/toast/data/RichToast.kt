/*
 * Models the two toast layouts, which share text and an optional in-app link, so the repository
 * can queue and open either kind alike.
 */
package com.melvelor.toast.data

import com.melvelor.data.ImageAssets
import com.melvelor.icon.MelvelorIcon

/** A toast the app shows over its screens; a click opens [inAppUrl] when it has one. */
sealed class RichToast {
    abstract val text: String
    /**
     * Null means that a click only dismisses the toast and opens nothing.
     */
    abstract val inAppUrl: String?

    /** With a picture (e.g. the user it is about) and an arrow when it leads somewhere. */
    data class DefaultRichToast(
        override val text: String,
        val thumbnail: ImageAssets? = null,
        override val inAppUrl: String? = null,
    ) : RichToast()

    /** One line between a leading and a trailing icon. */
    data class CompactRichToast(
        override val text: String,
        val icon: MelvelorIcon? = null,
        val clickIcon: MelvelorIcon? = null,
        override val inAppUrl: String? = null,
    ) : RichToast()
}
