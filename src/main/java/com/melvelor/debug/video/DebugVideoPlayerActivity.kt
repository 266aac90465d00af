/*
 * Plays a list of video urls handed over in the start intent, one at a time. Each tap on the next
 * button moves to the following url and wraps past the last. `ready` and `index` are Compose
 * state, so changing them redraws the screen. `show` clears `ready` before each play, and the
 * controller's callback sets it again, so the loading view shows until that callback fires.
 */
package com.melvelor.debug.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.melvelor.compose.components.VideoPlayerController

/** Debug screen: plays the videos it is given one after another, the next one on a tap. */
class DebugVideoPlayerActivity : ComponentActivity() {
    private var ready by mutableStateOf(false)
    private var index by mutableIntStateOf(0)
    private lateinit var controller: VideoPlayerController
    /**
     * A getter, so the intent extra is read again on every use. A missing extra gives an empty
     * array, never null.
     */
    private val urls get() = intent.getStringArrayExtra(EXTRA_URLS).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller = VideoPlayerController(this) { ready = true }
        setContent {
            if (ready) Video(controller) else Loading()
            NextButton { show(index + 1) }
        }
        show(0)
    }

    internal val currentUrl get() = urls.getOrNull(index)

    private fun show(position: Int) {
        if (urls.isEmpty()) return
        // Wraps past the end: with 3 urls, a tap at index 2 calls show(3), and 3 % 3 = 0 plays the
        // first url again.
        index = position % urls.size
        ready = false
        controller.play(urls[index])
    }

    override fun onDestroy() {
        controller.release()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URLS = "urls"

        @JvmStatic
        fun start(context: Context, urls: List<String>) = context.startActivity(
            Intent(context, DebugVideoPlayerActivity::class.java).putExtra(EXTRA_URLS, urls.toTypedArray()),
        )
    }
}
