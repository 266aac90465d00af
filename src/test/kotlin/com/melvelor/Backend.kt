/*
 * Helpers that point the app at a local StubBackend, mark its network online, and pump the main
 * looper while network threads finish; awaitMain is the polling wait the other helpers build on.
 */
package com.melvelor

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.StubBackend

/**
 * Starts the stand-in backend and points the app's endpoint setting at it. The host's default
 * network, which Robolectric gives no internet capability, reaches the internet as a device's does.
 */
fun startBackend(): StubBackend = StubBackend().also {
    App.component.endpointRepository.baseUrl = it.baseUrl
    val connectivity = App.context.getSystemService(ConnectivityManager::class.java)!!
    // The NET_CAPABILITY_INTERNET capability is what lets the app's connectivity checks treat the
    // active network as online.
    val online = ShadowNetworkCapabilities.newInstance().also { Shadows.shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
    Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
}

/** Runs the main looper until [done] holds, while the network threads answer. */
fun awaitMain(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        // The deadline is checked only while the condition is false, so a condition that already
        // holds returns at once; otherwise an IllegalStateException ends the wait.
        check(System.currentTimeMillis() < end) { "timed out" }
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        // The short sleep gives the network threads time to post their results back to the main
        // looper.
        Thread.sleep(10)
    }
}
