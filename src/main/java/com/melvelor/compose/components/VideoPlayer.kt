/*
 * Wraps a muted, looping ExoPlayer in a controller and shows its video through an inflated texture
 * view. The controller owns the player and play swaps in a new video; the composable only attaches
 * the player to the view.
 */
package com.melvelor.compose.components

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.ui.binding.VideoTextureBinding

/**
 * One looping, muted video at a time; [onReady] is told once the player can show the current one.
 */
open class VideoPlayerController(context: Context, private val onReady: () -> Unit = {}) {
    val player: ExoPlayer = ExoPlayer.Builder(context).build().apply {
        repeatMode = Player.REPEAT_MODE_ONE
        volume = 0f
        addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Fires on every change into READY, so also after a rebuffer, not only once per
                // video.
                if (playbackState == Player.STATE_READY) onReady()
            }
        })
    }

    /** Stops the current video first, so that the new one is reported ready on its own. */
    fun play(url: String) {
        player.stop()
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        // Playback starts by itself once preparation finishes.
        player.playWhenReady = true
    }

    fun release() = player.release()
}

/** Shows the [controller]'s video on a texture, so that it can be clipped and resized; the controller's owner releases it. */
@Composable
fun VideoPlayer(controller: VideoPlayerController, modifier: Modifier = Modifier) {
    // factory inflates the view once. update runs after inflation and on recomposition, attaching
    // the controller's player to the view.
    AndroidView(
        factory = { context -> VideoTextureBinding.inflate(LayoutInflater.from(context)).root },
        modifier = modifier,
        update = { it.player = controller.player },
    )
}
