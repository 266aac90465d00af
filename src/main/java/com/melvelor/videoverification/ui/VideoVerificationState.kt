/*
 * Two sealed classes carry the view model's output: the state is held and redrawn, while each side
 * effect is sent once through a channel. Every state but Loading carries the info answer, so the
 * view model ignores events that arrive during Loading.
 */
package com.melvelor.videoverification.ui

import com.melvelor.videoverification.data.VideoVerificationResponse

/** Where the video verification stands; [info] is the backend's `video.info` answer. */
sealed class VideoVerificationState {
    /**
     * Lasts until video.info answers.
     */
    data object Loading : VideoVerificationState()

    /** The tutorial, under the sheet that explains the verification. */
    data class Intro(val info: VideoVerificationResponse) : VideoVerificationState()

    /**
     * Reached from Intro by the tutorial button, and again whenever the stream fails.
     */
    data class Tutorial(val info: VideoVerificationResponse) : VideoVerificationState()

    /** The camera streams; [progress] (0 to 1) is null until the stream is connected. */
    data class Streaming(val info: VideoVerificationResponse, val progress: Float? = null) : VideoVerificationState()

    /** The stream ended; the backend is asked for its verdict. */
    data class Verifying(val info: VideoVerificationResponse) : VideoVerificationState()

    /**
     * Set only when video.start answers with results; until then the state stays Verifying.
     */
    data class Result(val info: VideoVerificationResponse, val results: VideoVerificationResponse.Results) : VideoVerificationState()
}

/** What the screen does once, beside showing the state. */
sealed class VideoVerificationSideEffect {
    data class ShowDetails(val moreInfo: VideoVerificationResponse.Intro.MoreInfo) : VideoVerificationSideEffect()
    data class ShowCloseSheet(val cancel: VideoVerificationResponse.Cancel) : VideoVerificationSideEffect()
    data class ShowFailureDialog(val failure: VideoVerificationResponse.Results.FailureData) : VideoVerificationSideEffect()
    /**
     * The review request succeeded; the screen shows a toast and closes.
     */
    data object ReviewRequested : VideoVerificationSideEffect()

    /** A call failed; the backend's [message], if it gave one, is shown before the screen closes. */
    data class Fail(val message: String?) : VideoVerificationSideEffect()
    /**
     * Closes the screen without a message.
     */
    data object Finish : VideoVerificationSideEffect()
}
