/*
 * Runs runnables either on a lazily created fixed pool of five threads or through one
 * RunnableHandler created with the object.
 */
package com.melvelor.network

import com.melvelor.util.RunnableHandler

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object BackgroundExecutors {
    private const val MAX_CONCURRENT = 5
    /**
     * The pool is not created until the first execute call.
     */
    private val executor: Executor by lazy { createExecutor() }
    private val mainHandler = RunnableHandler.create()

    private fun createExecutor(): ExecutorService {
        return Executors.newFixedThreadPool(MAX_CONCURRENT)
    }

    @JvmStatic
    fun postToMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    @JvmStatic
    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
