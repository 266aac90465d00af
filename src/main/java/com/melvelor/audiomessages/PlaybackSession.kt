/*
 * The states trace a session's life: Uninitialized until first played, Buffering while preparing,
 * then Playing, Paused and Stopped, and Destroyed after a failure or release. Views listen for
 * changes and read position themselves while playing.
 */
package com.melvelor.audiomessages

/** The playing of one audio message, which its row shows and steers. */
interface PlaybackSession {
    sealed class PlaybackState {
        data object Uninitialized : PlaybackState()

        data object Buffering : PlaybackState()

        data class Playing(val position: Int) : PlaybackState()

        data class Paused(val seekPosition: Int) : PlaybackState()

        data class Stopped(val durationMs: Long) : PlaybackState()

        data object Destroyed : PlaybackState()
    }

    val state: PlaybackState

    /** Where it plays now, in milliseconds. */
    val position: Int

    /** Plays from where it stands, or pauses it while it plays. */
    fun playPause()

    fun seekTo(positionMs: Int)

    /** Hears each change of [state]; one listener at a time, null for none. */
    fun setListener(listener: ((PlaybackState) -> Unit)?)
}
