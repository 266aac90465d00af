/*
 * Exposes NetworkApi as Rx sources. call turns one listener answer into a Single of the body, the
 * typed methods map it through Gson, and the Completable variants keep only success or failure.
 * uploadPicture resizes on the io scheduler, posts the file and deletes it once the call ends
 * either way. Every method except get is always authenticated.
 */
package com.melvelor.network

import android.content.Context
import android.net.Uri
import com.melvelor.upload.ResizePicture
import com.melvelor.util.GsonHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The API as Rx sources. Answers are read into the given class with Gson; a failure status ends
 * the source with a [NetworkCallException].
 */
class RxNetworkHelper(
    private val networkApi: NetworkApi,
    private val resizePicture: ResizePicture,
) {

    /**
     * Gson parsing runs in map on the thread that delivers the answer, which is the main thread.
     */
    fun <T> get(url: String, type: Class<T>, authenticated: Boolean = true): Single<T> =
        call(HttpMethod.GET, url, null, authenticated).map { GsonHelper.getInstance().fromJson(it, type) }

    fun <T> post(url: String, type: Class<T>): Single<T> = postWithParams(url, emptyMap(), type)

    fun <T> postWithParams(url: String, params: Map<String, String>, type: Class<T>): Single<T> =
        call(HttpMethod.POST, url, params, true).map { GsonHelper.getInstance().fromJson(it, type) }

    /**
     * The same as request: a POST whose body is discarded.
     */
    fun post(url: String, params: Map<String, String>): Completable = request(url, params)

    fun <T> delete(url: String, type: Class<T>): Single<T> =
        call(HttpMethod.DELETE, url, null, true).map { GsonHelper.getInstance().fromJson(it, type) }

    /** Uploads the picture at [uri], scaled down to [width] x [height] at most, as a multipart POST. */
    fun uploadPicture(context: Context, url: String, uri: Uri, width: Int, height: Int): Completable =
        Single.fromCallable { resizePicture.resize(context, uri, width, height) }
            .subscribeOn(Schedulers.io())
            .flatMap { file -> call(HttpMethod.POST, url, null, true, file).doFinally { file.delete() } }
            .ignoreElement()

    /** Tells the conversation behind the typing link [text] that the user writes, to [participants] (all when empty). */
    fun postTyping(text: String, participants: List<Long>): Completable =
        request(text, mapOf("participants" to participants.joinToString(",")))

    /** A POST whose answer only tells success or failure. */
    fun request(url: String, params: Map<String, String>): Completable =
        call(HttpMethod.POST, url, params, true).ignoreElement()

    /**
     * Single.create starts a new network call for each subscription, so subscribing twice sends
     * twice.
     */
    private fun call(method: HttpMethod, url: String, params: Map<String, String>?, authenticated: Boolean, file: File? = null): Single<String> =
        Single.create { emitter ->
            networkApi.request(method, url, params, authenticated, file) { resolvedUrl, body, status ->
                if (status in 200..299) {
                    // An empty or missing body succeeds as an empty string.
                    emitter.onSuccess(body.orEmpty())
                } else {
                    // tryOnError drops the error when the subscriber is already disposed, instead
                    // of passing it to the global Rx error handler.
                    emitter.tryOnError(NetworkCallException(resolvedUrl, status, body, NetworkApi.parseError(resolvedUrl, status, body)))
                }
            }
        }
}
