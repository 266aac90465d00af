/*
 * Checks that DebugVideoPlayerActivity plays the given URLs in turn. It starts on the first, shows
 * a loading text until the video is ready, moves on with each tap, and wraps back to the first
 * after the last.
 */
package com.melvelor.debug.video

import android.content.Intent
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.startBackend
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DebugVideoPlayerTest {
    private val backend = startBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun playsEachVideoInTurnOnceTheLastIsReady() {
        // The stand-in's tutorial: a second of silence in a WAV file, media the player opens here.
        val tutorial = "${backend.baseUrl}verification/video/tutorial.wav"
        // The query string makes the second URL differ while serving the same media.
        val urls = listOf(tutorial, "$tutorial?again")
        val menu = Robolectric.buildActivity(Screen::class.java).setup().get()
        DebugVideoPlayerActivity.start(menu, urls)
        val intent: Intent = shadowOf(menu).nextStartedActivity
        val screen = Robolectric.buildActivity(DebugVideoPlayerActivity::class.java, intent).setup().get()
        assertEquals(urls[0], screen.currentUrl)
        // Each poll advances the main looper by 16 ms so the player's posted work can run, until
        // the loading text is gone.
        awaitMain { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); "Loading video..." !in Screens.texts(screen) }

        Screens.click(screen, "Next video")
        assertEquals(urls[1], screen.currentUrl)
        // Right after switching, only the loading text and the button are shown.
        assertEquals(listOf("Loading video...", "Next video"), Screens.texts(screen))
        awaitMain { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); "Loading video..." !in Screens.texts(screen) }
        Screens.click(screen, "Next video")
        // Tapping past the last URL wraps the index back to 0.
        assertEquals(urls[0], screen.currentUrl)
    }
}
