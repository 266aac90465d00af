/*
 * Sends purchase acknowledgements to the backend. The URL comes from the loaded V2 links, and the
 * callback-based network call is turned into a suspending one.
 */
package com.melvelor.payment

import com.melvelor.network.HttpMethod
import com.melvelor.network.NetworkApi
import com.melvelor.network.NetworkCallException
import com.melvelor.payment.acknowledgepurchase.AcknowledgePurchaseParams
import com.melvelor.v2.V2Loader
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.suspendCancellableCoroutine

/** The backend's purchase calls. */
class PurchaseApi @Inject constructor(
    private val networkApi: NetworkApi,
    private val v2Loader: V2Loader,
) {
    /** Hands a store purchase to the backend (`links.payment.purchase.complete`), which grants it. */
    suspend fun acknowledgePurchase(params: AcknowledgePurchaseParams) {
        // Suspends until the V2 links load; a failed load throws here before any request is made.
        val url = v2Loader.load().await().links.payment.purchase.complete
        // Any 2xx status resumes normally. Any other status resumes with a NetworkCallException
        // that holds the parsed error, so callers see the failure as a thrown exception.
        suspendCancellableCoroutine { continuation ->
            networkApi.request(HttpMethod.POST, url, params.toMap(), true) { resolvedUrl, body, status ->
                if (status in 200..299) continuation.resume(Unit)
                else continuation.resumeWithException(NetworkCallException(resolvedUrl, status, body, NetworkApi.parseError(resolvedUrl, status, body)))
            }
        }
    }
}
