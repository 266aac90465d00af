/*
 * Turns an ApiRequest into an OkHttp call and enqueues it asynchronously with the callback the
 * request creates.
 */
package com.melvelor.network.extensions

import com.melvelor.network.ApiRequest

import okhttp3.OkHttpClient
import okhttp3.Request

fun OkHttpClient.enqueueRequest(apiRequest: ApiRequest) {
    val body = apiRequest.toRequestBody()
    apiRequest.attachBody(body)

    Request.Builder()
        .url(apiRequest.url)
        .method(apiRequest.method, body)
        .addHeaders(apiRequest.headers)
        .build()
        .let { newCall(it).enqueue(apiRequest.createCallback()) }
}

private fun Request.Builder.addHeaders(headers: Map<String, String>) = apply {
    // addHeader appends rather than replaces, so a header the builder already had under the same
    // name is kept alongside.
    headers.forEach { addHeader(it.key, it.value) }
}
