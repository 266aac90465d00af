package com.melvelor.compose.components

import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.ui.binding.VideoTextureBinding

/** Owns a player for a [VideoPlayer]; the player is released when the composable leaves. */
abstract class VideoPlayerController {
    abstract val player: Player

    open fun attach(view: PlayerView) {
        view.player = player
    }

    open fun release() = player.release()
}

/** Shows the [controller]'s video on a texture, so that it can be clipped and resized. */
@Composable
fun VideoPlayer(controller: VideoPlayerController, modifier: Modifier = Modifier) {
    DisposableEffect(controller) {
        onDispose { controller.release() }
    }
    AndroidView(
        factory = { context -> VideoTextureBinding.inflate(LayoutInflater.from(context)).root.also(controller::attach) },
        modifier = modifier,
    )
}
