package com.melvelor

import android.os.Looper
import org.robolectric.Shadows
import stubs.backend.StubBackend

/** Starts the stand-in backend and points the app's endpoint setting at it. */
fun startBackend(): StubBackend = StubBackend().also { App.component.endpointRepository.baseUrl = it.baseUrl }

/** Runs the main looper until [done] holds, while the network threads answer. */
fun awaitMain(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
