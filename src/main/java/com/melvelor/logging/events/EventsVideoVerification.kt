/*
 * Wraps the video verification screen's events, states and side effects so that they can be logged
 * under one tag.
 */
package com.melvelor.logging.events

import com.melvelor.videoverification.ui.VideoVerificationEvent
import com.melvelor.videoverification.ui.VideoVerificationSideEffect
import com.melvelor.videoverification.ui.VideoVerificationState

/** The steps of a video verification. */
sealed class EventsVideoVerification : LogEvent {
    /**
     * Every subclass shares this tag, so the three kinds can only be told apart by their data
     * class type in the logged string.
     */
    override val tag: String get() = "video_verification"

    data class VideoVerificationEventHappened(val event: VideoVerificationEvent) : EventsVideoVerification()

    data class VideoVerificationStateChanged(val state: VideoVerificationState) : EventsVideoVerification()

    data class VideoVerificationSideEffectSent(val sideEffect: VideoVerificationSideEffect) : EventsVideoVerification()
}
