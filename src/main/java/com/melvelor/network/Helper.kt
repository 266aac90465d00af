/*
 * A thin factory for callback-style Request objects. Each getHttp* method builds a Request from
 * the method's legacy code and the screen context. Each http* method builds one and passes it to
 * http, which starts the callback and hands the request to the shared RequestQueue.
 */
package com.melvelor.network

import android.content.Context

/**
 * Builds the callback stack's requests for one screen and sends them. The screen's [context]
 * receives their messages and dialogs; null (a detached fragment) sends them without.
 */
class Helper(private val context: Context?) {

    /**
     * GET and DELETE carry no post data.
     */
    fun getHttpGetRequest(url: String, callback: Callbacks.MelvelorCallback<*>): Request =
        Request(HttpMethod.GET.code, url, context, callback)

    /**
     * Post data may be null; it is set through Request's own setter.
     */
    fun getHttpPostRequest(url: String, callback: Callbacks.MelvelorCallback<*>, postData: Map<String, String>?): Request =
        Request(HttpMethod.POST.code, url, context, callback).setPostData(postData)

    fun getHttpPutRequest(url: String, callback: Callbacks.MelvelorCallback<*>, postData: Map<String, String>?): Request =
        Request(HttpMethod.PUT.code, url, context, callback).setPostData(postData)

    fun getHttpDeleteRequest(url: String, callback: Callbacks.MelvelorCallback<*>): Request =
        Request(HttpMethod.DELETE.code, url, context, callback)

    /** Shows the callback's loader, if it has one, and sends the request. */
    fun http(request: Request) {
        // start runs before the enqueue so the loader is up before any answer can arrive.
        request.callback.start()
        RequestQueue.getInstance().enqueue(request)
    }

    fun httpGet(url: String, callback: Callbacks.MelvelorCallback<*>) = http(getHttpGetRequest(url, callback))

    fun httpPost(url: String, callback: Callbacks.MelvelorCallback<*>, postData: Map<String, String>?) =
        http(getHttpPostRequest(url, callback, postData))

    fun httpPut(url: String, callback: Callbacks.MelvelorCallback<*>, postData: Map<String, String>?) =
        http(getHttpPutRequest(url, callback, postData))

    fun httpDelete(url: String, callback: Callbacks.MelvelorCallback<*>) = http(getHttpDeleteRequest(url, callback))
}
