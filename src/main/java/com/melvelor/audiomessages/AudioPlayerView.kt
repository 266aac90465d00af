/*
 * bind attaches the view to a session and sets the bar's range to the message length. From then
 * on, the session's listener drives render, which maps each state to the button label, the bar and
 * the time. While Playing, a 200 ms timer polls the session's position. Taps play or pause, except
 * in ERROR, where they call the retry callback.
 */
package com.melvelor.audiomessages

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.melvelor.R
import com.melvelor.messages.conversation.ui.adapter.RenderSendStatusIcon
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * An audio message's player in its row: the play or pause button, the position bar and the time,
 * following the [PlaybackSession] it is bound to.
 */
class AudioPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Each state carries the string resource the button shows.
     */
    enum class ButtonState(val label: Int) {
        PLAY(R.string.audio_play),
        PAUSE(R.string.audio_pause),
        BUFFERING(R.string.audio_buffering),
        MISSING(R.string.audio_missing),
        ERROR(R.string.audio_retry),
    }

    val playButton = Button(context)
    val seekBar = SeekBar(context)
    val durationText = TextView(context)
    /**
     * The click listener reads this to tell retry from play. ERROR survives Stopped and
     * Uninitialized, so a failed send keeps its retry button.
     */
    var buttonState = ButtonState.PLAY
        private set
    private val handler = Handler(Looper.getMainLooper())
    private var session: PlaybackSession? = null
    private var onRetryClicked: (() -> Unit)? = null
    /**
     * Reschedules itself every TIMER_MS until render removes it or release clears the session.
     */
    private val timer = object : Runnable {
        override fun run() {
            // Returns without rescheduling once release has cleared the session.
            val position = session?.position ?: return
            seekBar.progress = position
            durationText.text = formatDuration(position.toLong())
            handler.postDelayed(this, TIMER_MS)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(playButton)
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(durationText)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek. Progress set by the timer or by render would
                // otherwise seek the player back to where it already is.
                if (fromUser) session?.seekTo(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) = Unit

            override fun onStopTrackingTouch(bar: SeekBar) = Unit
        })
    }

    fun setButtonState(state: ButtonState) {
        buttonState = state
        playButton.setText(state.label)
    }

    fun setOnRetryClicked(listener: (() -> Unit)?) {
        onRetryClicked = listener
    }

    fun bind(playbackSession: PlaybackSession, duration: Long, isSent: Boolean, sendStatus: RenderSendStatusIcon.Status) {
        // Stops the timer and detaches any earlier session first, so a rebound view no longer
        // polls or renders the old one.
        release()
        session = playbackSession
        // The bar counts milliseconds. For example, a 75000 ms message gives a max of 75000 and
        // the text 1:15.
        seekBar.max = duration.toInt()
        durationText.text = formatDuration(duration)
        // A sent message whose send failed starts with the retry button.
        setButtonState(if (isSent && sendStatus == RenderSendStatusIcon.Status.FAILED) ButtonState.ERROR else ButtonState.PLAY)
        playButton.setOnClickListener {
            if (buttonState == ButtonState.ERROR) onRetryClicked?.invoke() else playbackSession.playPause()
        }
        // A session later bound to another row takes its listener from there; until then, its
        // updates reach this view only while it still shows that session.
        playbackSession.setListener { if (session === playbackSession) render(it) }
    }

    private fun render(state: PlaybackSession.PlaybackState) {
        // Cleared first so at most one timer runs; only Playing posts it again.
        handler.removeCallbacks(timer)
        // The bar can be dragged only in Playing, Paused and Stopped, where a player exists to
        // seek.
        seekBar.isEnabled = state is PlaybackSession.PlaybackState.Playing || state is PlaybackSession.PlaybackState.Paused ||
            state is PlaybackSession.PlaybackState.Stopped
        when (state) {
            is PlaybackSession.PlaybackState.Stopped -> {
                // After the end, the bar returns to 0 and the time shows the full length.
                seekBar.progress = 0
                durationText.text = formatDuration(state.durationMs)
                if (buttonState != ButtonState.ERROR) setButtonState(ButtonState.PLAY)
            }
            is PlaybackSession.PlaybackState.Paused -> {
                seekBar.progress = state.seekPosition
                durationText.text = formatDuration(state.seekPosition.toLong())
                setButtonState(ButtonState.PLAY)
            }
            is PlaybackSession.PlaybackState.Playing -> {
                handler.postDelayed(timer, TIMER_MS)
                setButtonState(ButtonState.PAUSE)
            }
            PlaybackSession.PlaybackState.Buffering -> setButtonState(ButtonState.BUFFERING)
            // A session not yet played shows play, unless the row is waiting for a retry.
            PlaybackSession.PlaybackState.Uninitialized -> if (buttonState != ButtonState.ERROR) setButtonState(ButtonState.PLAY)
            // A failed or released session shows the missing label, and its taps do nothing.
            PlaybackSession.PlaybackState.Destroyed -> setButtonState(ButtonState.MISSING)
        }
    }

    /** Stops following the session; it keeps playing. */
    fun release() {
        handler.removeCallbacks(timer)
        session = null
    }

    private companion object {
        const val TIMER_MS = 200L

        /**
         * Minutes are not capped and seconds wrap at 60, so 125000 ms formats as 2:05.
         */
        fun formatDuration(ms: Long) = String.format(Locale.ROOT, "%d:%02d", TimeUnit.MILLISECONDS.toMinutes(ms), TimeUnit.MILLISECONDS.toSeconds(ms) % 60)
    }
}
