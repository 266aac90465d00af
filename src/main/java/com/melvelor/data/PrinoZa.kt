package com.melvelor.data

import com.melvelor.icon.MelvelorIcon
import kotlinx.serialization.Serializable

/** A dialog the backend sends for the app to show. */
@Serializable
data class PrinoZa(
    val title: String? = null,
    val message: String? = null,
    val icon: MelvelorIcon? = null,
) {
    /**
     * An action the backend attaches to a dialog button or a screen item: its [type] says how to
     * carry it out (e.g. "url" opens [url]), and [params] go along with the request.
     */
    @Serializable
    data class PrinoZaOption(
        val type: String? = null,
        val url: String? = null,
        val params: List<Param>? = null,
    )

    @Serializable
    data class Param(
        val name: String,
        val value: String,
    )
}
