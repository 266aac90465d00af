package com.melvelor.videoverification.ui

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.melvelor.compose.components.VideoPlayerController

/** Plays the tutorial's video silently on a loop; [onReady] runs once it can play. */
class TutorialVideoController(context: Context, videoUrl: String, private val onReady: () -> Unit) : VideoPlayerController() {
    override val player: ExoPlayer = ExoPlayer.Builder(context).build().apply {
        volume = 0f
        repeatMode = Player.REPEAT_MODE_ALL
        addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) onReady()
            }
        })
        setMediaItem(MediaItem.fromUri(videoUrl))
        playWhenReady = true
        prepare()
    }
}
