/*
 * Wraps NetworkApi's listener calls as suspend functions. call suspends until the answer arrives,
 * resumes with the body on a 2xx status and throws NetworkCallException otherwise. The typed
 * methods then decode that body. Every call here is authenticated.
 */
package com.melvelor.network

import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.v2.V2
import com.melvelor.v2.V2Loader
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.suspendCancellableCoroutine

/** The API for coroutines: answers are read into kotlinx models with [MelvelorJson]. */
class CoroutineNetworkHelper @Inject constructor(
    private val networkApi: NetworkApi,
    private val v2Loader: V2Loader,
    private val json: MelvelorJson,
) {

    /**
     * A non-2xx status never reaches the decoder, because call throws first.
     */
    suspend fun <T : Any> get(url: String, kClass: KClass<T>): T =
        json.decodeFromString(call(HttpMethod.GET, url), kClass)

    suspend fun <T : Any> post(url: String, kClass: KClass<T>, params: Map<String, String>? = null): T =
        json.decodeFromString(call(HttpMethod.POST, url, params), kClass)

    /** A POST of [file] as multipart, read into [kClass]. */
    suspend fun <T : Any> upload(url: String, kClass: KClass<T>, file: java.io.File): T =
        json.decodeFromString(call(HttpMethod.POST, url, emptyMap(), file), kClass)

    /** A POST whose answer only tells success or failure. */
    suspend fun request(url: String) {
        // The body is dropped; only the status decides success.
        call(HttpMethod.POST, url)
    }

    /** A POST of a form; returns the answer's body. */
    suspend fun post(url: String, data: Map<String, String>): String = call(HttpMethod.POST, url, data)

    /** A DELETE whose answer only tells success or failure. */
    suspend fun delete(url: String) {
        call(HttpMethod.DELETE, url)
    }

    /**
     * Loads the V2 document through its Rx source and returns only its links.
     */
    suspend fun getLinks(): V2.Links = v2Loader.load().await().links

    private suspend fun call(method: HttpMethod, url: String, data: Map<String, String>? = null, file: java.io.File? = null): String =
        suspendCancellableCoroutine { continuation ->
            networkApi.request(method, url, data, true, file) { resolvedUrl, body, status ->
                if (status in 200..299) {
                    // A 2xx answer with no body resumes with an empty string.
                    continuation.resume(body.orEmpty())
                } else {
                    // Any status outside 200 to 299, the no-answer code included, ends here, with
                    // the parsed error body attached when the parser finds one.
                    continuation.resumeWithException(NetworkCallException(resolvedUrl, status, body, NetworkApi.parseError(resolvedUrl, status, body)))
                }
            }
        }
}
