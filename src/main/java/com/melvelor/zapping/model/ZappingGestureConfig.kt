package com.melvelor.zapping.model

import kotlinx.serialization.Serializable

/**
 * How the deck reads drags: a drag is horizontal up to [swipeAngle] degrees from the x axis, and a
 * release swipes the card away once it travelled more than the deck's width divided by
 * [swipeTranslationThreshold].
 */
@Serializable
data class ZappingGestureConfig(
    val swipeAngle: Float = 45f,
    val swipeTranslationThreshold: Float = 4f,
)
