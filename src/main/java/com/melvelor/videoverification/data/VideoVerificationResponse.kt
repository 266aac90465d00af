/*
 * One answer type serves video.info, video.start and video.error. Every part defaults to null, so
 * each answer decodes with only the parts it carries, and callers check which parts are present.
 */
package com.melvelor.videoverification.data

import com.melvelor.data.ImageAssets
import kotlinx.serialization.Serializable

/**
 * What the backend tells of a video verification: the screens before it (`video.info`: intro,
 * tutorial, where to stream, the close question), and its verdict (`video.start`, `video.error`).
 */
@Serializable
data class VideoVerificationResponse(
    val intro: Intro? = null,
    val tutorial: Tutorial? = null,
    val streaming: Streaming? = null,
    val cancel: Cancel? = null,
    val results: Results? = null,
) {
    /**
     * When moreInfo is present, the view model shows it in a details sheet as soon as the info
     * loads.
     */
    @Serializable
    data class Intro(val moreInfo: MoreInfo? = null) {
        @Serializable
        data class MoreInfo(val title: String, val subtitle: String, val buttonStart: String, val buttonClose: String)
    }

    /**
     * The activity draws this through tutorialScreenWithPlayer in the Intro, Tutorial and
     * Streaming states.
     */
    @Serializable
    data class Tutorial(val title: String, val subtitle: String, val buttonStart: String, val backgroundVideoUrl: String)

    /** Where the camera streams to, for how many seconds, and what the tooltip asks meanwhile. */
    @Serializable
    data class Streaming(val url: String, val duration: Int, val tooltip: Tooltip? = null) {
        /**
         * The tooltip is shown only while VideoVerificationStateKt.isStreamingProgressEmpty holds
         * for the state.
         */
        @Serializable
        data class Tooltip(val title: String, val subtitle: String)
    }

    /**
     * Offered in the close sheet when the user closes before a verdict; without it, closing ends
     * the screen at once.
     */
    @Serializable
    data class Cancel(val title: String, val subtitle: String, val buttonContinue: String, val buttonCancel: String)

    /** One of the two is set. */
    @Serializable
    data class Results(val success: SuccessData? = null, val failure: FailureData? = null) {
        @Serializable
        data class SuccessData(val photo: ImageAssets, val title: String, val subtitle: String, val button: String)

        /**
         * hints defaults to an empty list and every button to null, so an answer may leave any of
         * them out.
         */
        @Serializable
        data class FailureData(
            val title: String,
            val subtitle: String,
            val hints: List<String> = emptyList(),
            val buttonConfirm: String? = null,
            val buttonReview: String? = null,
            val buttonCancel: String? = null,
        )
    }
}
