/*
 * Immutable picker state: the loaded GIFs and the search text, both empty by default.
 */
package com.melvelor.gif.tenor.ui

data class TenorGifPickerState(
    val gifs: List<TenorGif> = emptyList(),
    val searchQuery: String = "",
)
