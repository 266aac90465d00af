/*
 * Chooses between no trailing-edge mask and a fade that starts at a set fraction of the width.
 */
package com.melvelor.compose.components

/**
 * How [ClippedRowLayout] masks its trailing edge.
 */
sealed interface FadeBehavior {
    data object NoFade : FadeBehavior

    /** Keeps the first [percentage] of the width opaque and fades the rest to transparent. */
    data class EndFade(val percentage: Float = 0.8f) : FadeBehavior
}
