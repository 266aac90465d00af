/*
 * Sent through the view model's unlimited channel and handled by the fragment, which turns each
 * one into navigation or the match screen.
 */
package com.melvelor.zapping

/** What the deck asks its screen to do once. */
sealed class ZappingSideEffect {
    data object OpenFilters : ZappingSideEffect()

    data class OpenUrl(val url: String) : ZappingSideEffect()

    /** The like of [userId] was answered with a match. */
    data class ShowMatch(val userId: Long) : ZappingSideEffect()

    data class OpenProfile(val userId: Long) : ZappingSideEffect()
}
