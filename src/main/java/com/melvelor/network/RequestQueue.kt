/*
 * Adapts legacy Request objects to ApiRequest through a process-wide singleton that holds no
 * state.
 */
package com.melvelor.network

import com.melvelor.App
import com.melvelor.auth.AuthManager
import java.io.File

/**
 * Sends the callback stack's requests over the signed client. A request goes with the stored
 * token when there is one, and its answer reaches [Request.onResponse] on the main thread.
 */
class RequestQueue private constructor() {

    fun enqueue(request: Request) {
        val token = AuthManager.getInstance().accessTokenStore.getToken()
        request.setAccessToken(token)
        // A request with no screen context falls back to the application context.
        val context = request.context ?: App.getAppContext()
        val apiRequest = ApiRequest(HttpMethod.fromCode(request.method), request.url, context, { _, body, status ->
            request.onResponse(body, status)
        }, token != null)
        // Copied before dispatch, so the token line below sets or removes Authorization.
        // buildHeaders then overwrites its own keys, unless a copied User-Agent makes it skip them
        // all.
        apiRequest.headers.putAll(request.headers)
        apiRequest.setAccessToken(token)
        apiRequest.dispatch(RETRIES, request.postData, request.filePath?.let(::File))
    }

    companion object {
        private const val RETRIES = 1
        private val instance = RequestQueue()

        @JvmStatic
        fun getInstance(): RequestQueue = instance
    }
}
