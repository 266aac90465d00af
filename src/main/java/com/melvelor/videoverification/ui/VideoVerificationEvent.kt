/*
 * StreamStarted and StreamFailed come from the activity's connection checker; the failure reason
 * is recorded and sent to video.error.
 */
package com.melvelor.videoverification.ui

/** What the user did on a video verification screen, or what the stream told. */
sealed class VideoVerificationEvent {
    data object CloseClicked : VideoVerificationEvent()
    data object ConfirmCloseClicked : VideoVerificationEvent()
    data object StartTutorialClicked : VideoVerificationEvent()
    data object StartVerificationClicked : VideoVerificationEvent()
    data object RequestManualReviewClicked : VideoVerificationEvent()
    /**
     * Starts the recording timer, but only while in the Streaming state.
     */
    data object StreamStarted : VideoVerificationEvent()
    data class StreamFailed(val reason: String) : VideoVerificationEvent()
}
