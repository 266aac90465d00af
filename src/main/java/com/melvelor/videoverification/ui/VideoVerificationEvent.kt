package com.melvelor.videoverification.ui

/** What the user did on a video verification screen. */
sealed class VideoVerificationEvent {
    data object CloseClicked : VideoVerificationEvent()
    data object StartVerificationClicked : VideoVerificationEvent()
    data object RequestManualReviewClicked : VideoVerificationEvent()
}
