/*
 * Holds a backend colour as a light and a dark hex string, both of which are required when
 * decoding.
 */
package com.melvelor.data

import kotlinx.serialization.Serializable

/**
 * A colour the backend sends as hex strings (with or without '#'), one for each theme mode.
 */
@Serializable
data class BackendColor(
    val light: String,
    val dark: String,
) {
    /**
     * These presets use the same hex for both modes.
     */
    companion object {
        val white = BackendColor("FFFFFF", "FFFFFF")
        val purple = BackendColor("9B59B6", "9B59B6")
        val gold = BackendColor("FFBB0F", "FFBB0F")
    }
}
