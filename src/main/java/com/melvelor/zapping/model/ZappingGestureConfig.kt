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
    val carouselTap: CarouselTap = CarouselTap(),
) {
    /** The shares of a photo's width that show the previous photo, nothing, and the next photo. */
    @Serializable
    data class CarouselTap(val previousPhoto: Float = 0.3f, val deadBand: Float = 0.4f, val nextPhoto: Float = 0.3f)
}
