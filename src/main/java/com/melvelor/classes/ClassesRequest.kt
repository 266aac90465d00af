/*
 * Fetches a URL and decodes the body into a given Kotlin class, delivered as a Single.
 */
package com.melvelor.classes

import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.network.HttpMethod
import com.melvelor.network.NetworkApi
import com.melvelor.network.NetworkCallException
import io.reactivex.Single
import kotlin.reflect.KClass

/** Loads the API's kotlinx models (the V2 document, the signed-in user) as Rx singles. */
class ClassesRequest(private val networkApi: NetworkApi) {

    fun <T : Any> get(url: String, kClass: KClass<T>, authenticated: Boolean = true): Single<T> =
        Single.create { emitter ->
            networkApi.request(HttpMethod.GET, url, null, authenticated) { resolvedUrl, body, status ->
                if (status in 200..299 && body != null) {
                    // A body that fails to decode becomes the Single's error. tryOnError does
                    // nothing once the subscriber has disposed.
                    runCatching { MelvelorJson.instance.decodeFromString(body, kClass) }
                        .onSuccess(emitter::onSuccess)
                        .onFailure(emitter::tryOnError)
                } else {
                    // A status outside 2xx, or a null body, fails with NetworkCallException, which
                    // holds the parsed backend error.
                    emitter.tryOnError(NetworkCallException(resolvedUrl, status, body, NetworkApi.parseError(resolvedUrl, status, body)))
                }
            }
        }
}
