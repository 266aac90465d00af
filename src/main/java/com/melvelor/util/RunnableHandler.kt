/*
 * Wraps a Handler on the main looper; create() is the only way to build one, so every instance
 * posts to the main thread.
 */
package com.melvelor.util

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread. Each instance has its own Handler, so cancelPending drops only
 * the runnables this instance posted.
 */
class RunnableHandler private constructor(private val handler: Handler) {

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    fun cancelPending() {
        // A null token removes every callback and message of this Handler, whatever it was posted
        // for.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        @JvmStatic
        fun create(): RunnableHandler = RunnableHandler(Handler(Looper.getMainLooper()))
    }
}
