/*
 * Decodes the polymorphic badges a profile shows. The serial names "icon" and "image" pick the
 * subclass, and only the icon badge requires its icon.
 */
package com.melvelor.data

import com.melvelor.icon.MelvelorIcon
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A labelled pill on a profile: an app icon or an image beside its title. */
@Serializable
sealed class Badge {
    /**
     * Every badge exposes these, so a caller can draw the title and colour and run the action
     * without checking the subclass.
     */
    abstract val title: String?
    abstract val color: BackendColor?
    abstract val action: PrinoZa.PrinoZaOption?

    @Serializable
    @SerialName("icon")
    data class IconBadge(
        override val title: String? = null,
        override val color: BackendColor? = null,
        override val action: PrinoZa.PrinoZaOption? = null,
        val icon: MelvelorIcon,
    ) : Badge()

    @Serializable
    @SerialName("image")
    data class ImageBadge(
        override val title: String? = null,
        override val color: BackendColor? = null,
        override val action: PrinoZa.PrinoZaOption? = null,
        val icon: ImageAssets? = null,
    ) : Badge()
}
