/*
 * Pairs a push token with the service that issued it, and declares providers that fetch one
 * asynchronously as a single-value Rx stream.
 */
package com.melvelor.pushmessages.token

import com.melvelor.pushmessages.service.PushServiceType
import io.reactivex.Single

data class PushToken(val token: String, val type: PushServiceType)

interface PushTokenProvider {
    fun fetchToken(): Single<PushToken>

    /** Gives the provider that the device's push service can serve. */
    fun interface Factory {
        fun create(): PushTokenProvider
    }
}
