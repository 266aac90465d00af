package com.melvelor.debug.video

import android.content.Intent
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import java.io.File
import java.util.concurrent.TimeUnit
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DebugVideoPlayerTest {
    /** A second of silence as a WAV file: media the player can open without a decoder. */
    private fun silence(name: String): String {
        val samples = 8000
        val wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(samples)
        repeat(samples) { wav.put(128.toByte()) }
        return File(App.context.cacheDir, name).apply { writeBytes(wav.array()) }.toURI().toString()
    }

    @Test
    fun playsEachVideoInTurnOnceTheLastIsReady() {
        val urls = listOf(silence("a.wav"), silence("b.wav"))
        val menu = Robolectric.buildActivity(Screen::class.java).setup().get()
        DebugVideoPlayerActivity.start(menu, urls)
        val intent: Intent = shadowOf(menu).nextStartedActivity
        val screen = Robolectric.buildActivity(DebugVideoPlayerActivity::class.java, intent).setup().get()
        assertEquals(urls[0], screen.currentUrl)
        awaitMain { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); "Loading video..." !in Screens.texts(screen) }

        Screens.click(screen, "Next video")
        assertEquals(urls[1], screen.currentUrl)
        assertEquals(listOf("Loading video...", "Next video"), Screens.texts(screen))
        awaitMain { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); "Loading video..." !in Screens.texts(screen) }
        Screens.click(screen, "Next video")
        assertEquals(urls[0], screen.currentUrl)
    }
}
