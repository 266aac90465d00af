/*
 * Starts playback from its constructor, so the video begins as soon as the controller is built.
 */
package com.melvelor.videoverification.ui

import android.content.Context
import com.melvelor.compose.components.VideoPlayerController

/** Plays the tutorial's video silently on a loop; [onReady] runs once it can play. */
class TutorialVideoController(context: Context, videoUrl: String, onReady: () -> Unit) : VideoPlayerController(context, onReady) {
    init {
        play(videoUrl)
    }
}
