package com.melvelor.pushmessages

import com.melvelor.network.RxNetworkHelper
import com.melvelor.pushmessages.token.PushToken
import com.melvelor.v2.V2Loader
import io.reactivex.Completable
import io.reactivex.Single

class PushMessageApi(
    private val v2Loader: V2Loader,
    private val networkHelper: RxNetworkHelper,
) {
    fun getPushServices(): Single<PushServices> =
        v2Loader.load()
            .flatMap { networkHelper.get(it.links.push.discover, PushServicesResponse::class.java) }
            .map { it.toPushServices() }

    /** Registers [token] for the services that are on. */
    fun register(services: PushServices, token: PushToken): Completable =
        networkHelper.request(
            services.register,
            mapOf(
                "token" to token.token,
                "type" to token.type.name.lowercase(),
                "services" to services.services.filter { it.enabled }.joinToString(",") { it.id },
            ),
        )
}
