/*
 * Builds an OkHttp client with equal connect, read and write timeouts and no interceptors.
 */
package com.melvelor.network

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.OkHttpClient

/** Builds the one OkHttp client of the app. */
class NetworkInterceptors @Inject constructor() {

    /**
     * Each call builds a new client; sharing one is up to the caller.
     */
    fun buildClient(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

    private companion object {
        const val TIMEOUT_SECONDS = 30L
    }
}
