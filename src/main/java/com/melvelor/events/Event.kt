/*
 * The closed set of events that EventsManager carries. Being sealed lets listeners match them
 * exhaustively with when, and the data types compare by value.
 */
package com.melvelor.events

import com.melvelor.data.User
import com.melvelor.screenshot.AppSection

/** Something that happened in the app which other parts of it may react to. */
sealed class Event {
    data class ScreenshotTaken(val appSection: AppSection) : Event()

    /**
     * Carries the updated User itself, so listeners need not load it again.
     */
    data class MeUpdated(val user: User) : Event()

    /** The account was hidden from others or shown again. */
    data object ProfileHidden : Event()

    /** The user saved a field of their own profile. */
    data object ProfileFilled : Event()

    /** A call for the signed-in user came in over MQTT; [callUserData] is the caller's name. */
    data class CallIncoming(val callId: Long, val callerUserId: Long, val calleeUserId: Long, val callUserData: String?) : Event()

    /** The user started or stopped recording an audio message. */
    data class AudioRecordingStatusChanged(val isRecording: Boolean) : Event()
}
