/*
 * Sessions are keyed by URL, so asking twice for one message returns the same session and its
 * place. Each session owns one MediaPlayer, made on the first tap. Its state moves from
 * Uninitialized through Buffering to Playing and Paused, becomes Stopped at the end, and becomes
 * Destroyed on error. The shared playing field lets a starting session pause the previous one.
 */
package com.melvelor.audiomessages

import android.media.AudioAttributes
import android.media.MediaPlayer
import timber.log.Timber

/**
 * Plays the chat's audio messages through Android's [MediaPlayer], one at a time: starting one
 * pauses the one that played. Each message keeps its session, so its place stays while the chat
 * shows.
 */
class AudioPlayer {
    /**
     * Entries stay until release. A Destroyed session stays too, so later requests for its URL
     * return that same session.
     */
    private val sessions = mutableMapOf<String, AudioPlaybackSession>()
    private var playing: AudioPlaybackSession? = null

    fun session(url: String): PlaybackSession = sessions.getOrPut(url) { AudioPlaybackSession(url) }

    /** Ends all sessions, as when the chat closes. */
    fun release() {
        sessions.values.forEach(AudioPlaybackSession::destroy)
        sessions.clear()
        playing = null
    }

    private inner class AudioPlaybackSession(private val url: String) : PlaybackSession {
        private var player: MediaPlayer? = null
        private var listener: ((PlaybackSession.PlaybackState) -> Unit)? = null

        override var state: PlaybackSession.PlaybackState = PlaybackSession.PlaybackState.Uninitialized
            /**
             * Every assignment notifies the current listener, even when the new state equals the
             * old one.
             */
            private set(value) {
                field = value
                listener?.invoke(value)
            }

        /**
         * Reads 0 while buffering or with no player, since a player has no valid position before
         * it is prepared.
         */
        override val position: Int get() = player?.takeIf { state !is PlaybackSession.PlaybackState.Buffering }?.currentPosition ?: 0

        override fun setListener(listener: ((PlaybackSession.PlaybackState) -> Unit)?) {
            this.listener = listener
            // Sends the current state at once, so a view bound later shows where the session
            // stands.
            listener?.invoke(state)
        }

        override fun playPause() {
            // Taps while Buffering or Destroyed are ignored, so a session that failed cannot be
            // replayed through playPause.
            when (state) {
                is PlaybackSession.PlaybackState.Playing -> player?.let {
                    it.pause()
                    // Paused keeps the place, so the view can show it and start can resume from
                    // it.
                    state = PlaybackSession.PlaybackState.Paused(it.currentPosition)
                }
                is PlaybackSession.PlaybackState.Paused, is PlaybackSession.PlaybackState.Stopped -> start()
                PlaybackSession.PlaybackState.Uninitialized -> prepare()
                else -> Unit
            }
        }

        /**
         * The state changes only while Paused, so the view shows the new place; while playing, the
         * view's timer picks it up from position.
         */
        override fun seekTo(positionMs: Int) {
            player?.seekTo(positionMs)
            (state as? PlaybackSession.PlaybackState.Paused)?.let { state = PlaybackSession.PlaybackState.Paused(positionMs) }
        }

        private fun prepare() {
            state = PlaybackSession.PlaybackState.Buffering
            player = MediaPlayer().apply {
                setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                // Playback starts as soon as preparation ends, so the first tap both buffers and
                // plays.
                setOnPreparedListener { this@AudioPlaybackSession.start() }
                // Stopped carries the full duration, for the view to show at the end.
                setOnCompletionListener { state = PlaybackSession.PlaybackState.Stopped(it.duration.toLong()) }
                setOnErrorListener { _, what, extra ->
                    Timber.w("Audio message %s failed: %d %d", url, what, extra)
                    destroy()
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // the completion listener.
                    true
                }
                try {
                    setDataSource(url)
                    // Preparation is asynchronous: the prepared listener fires later, and state
                    // stays Buffering until then.
                    prepareAsync()
                } catch (e: Exception) {
                    Timber.w(e, "Audio message %s failed", url)
                    destroy()
                }
            }
        }

        private fun start() {
            val player = player ?: return
            // Only one session plays at a time. Another session that is Playing is paused through
            // its own playPause, which records its Paused place.
            playing?.takeIf { it !== this && it.state is PlaybackSession.PlaybackState.Playing }?.playPause()
            playing = this
            player.start()
            // Playing carries the place it started from; later places come from position.
            state = PlaybackSession.PlaybackState.Playing(player.currentPosition)
        }

        /**
         * Frees the native player; after this, playPause does nothing for the session.
         */
        fun destroy() {
            player?.release()
            player = null
            state = PlaybackSession.PlaybackState.Destroyed
        }
    }
}
