/*
 * Decodes a backend dialog in which every field is optional and the buttons are the options list,
 * read by position. Each option carries its own action type, URL and parameters, and may ask for a
 * permission before it runs.
 */
package com.melvelor.data

import com.melvelor.icon.MelvelorIcon
import kotlinx.serialization.Serializable

/** A dialog the backend sends for the app to show. */
@Serializable
data class PrinoZa(
    val title: String? = null,
    val message: String? = null,
    val options: List<PrinoZaOption>? = null,
    val imageAssets: ImageAssets? = null,
    val icon: MelvelorIcon? = null,
    val bullets: List<String>? = null,
) {
    /** The first option, the second one below: a dialog offers one or two as buttons. */
    val primaryOption: PrinoZaOption? get() = options?.getOrNull(0)

    /**
     * Null when options is null or has fewer than two entries.
     */
    val secondaryOption: PrinoZaOption? get() = options?.getOrNull(1)

    /**
     * requireNotNull throws IllegalArgumentException when there is no first option, so call this
     * only where a first option is known to exist.
     */
    fun requirePrimaryOption(): PrinoZaOption = requireNotNull(primaryOption)

    /**
     * Throws the same way when there is no second option.
     */
    fun requireSecondaryOption(): PrinoZaOption = requireNotNull(secondaryOption)

    /**
     * An action the backend attaches to a dialog button or a screen item: its [type] says how to
     * carry it out (e.g. "url" opens [url]), and [params] go along with the request.
     */
    @Serializable
    data class PrinoZaOption(
        val caption: String? = null,
        val type: String? = null,
        val url: String? = null,
        val params: List<Param>? = null,
        val color: BackendColor? = null,
        /** An icon shown before the caption, or in its place on a small button. */
        val prefixIcon: MelvelorIcon? = null,
        val style: Style? = null,
        val requestPermission: RequestPermission? = null,
        /** An icon shown after the caption. */
        val iconSuffix: MelvelorIcon? = null,
    ) {
        // Only these two styles are named; a missing style is null.
        enum class Style { PRIMARY, SECONDARY }

        /** A permission the app asks for before it carries out the option. */
        @Serializable
        enum class RequestPermission { NOTIFICATIONS }
    }

    /**
     * A name and a value, both required when decoding, sent along with an option's request.
     */
    @Serializable
    data class Param(
        val name: String,
        val value: String,
    )
}
