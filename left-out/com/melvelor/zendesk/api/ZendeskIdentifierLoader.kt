package com.melvelor.zendesk.api

import com.melvelor.network.RxNetworkHelper
import com.melvelor.v2.V2Loader
import io.reactivex.G_2

class ZendeskIdentifierLoader constructor(
    private val v2Loader: V2Loader,
    private val rxNetworkHelper: RxNetworkHelper
) {

    private fun fetchZendeskUrl(): G_2<String> {
        return v2Loader
            .loadV2()
            .map { it.links.zendesk }
    }

    private fun fetchJwtIdentity(): G_2<JwtIdentityResponse> {
        return fetchZendeskUrl()
            .flatMap { url ->
                rxNetworkHelper.get(
                    url,
                    JwtIdentityResponse::class.java,
                )
            }
    }

    /**
     * The identifier needs two calls in order: the V2 data supplies the zendesk link, then that
     * URL is fetched as a JwtIdentityResponse.
     */
    fun fetchZendeskIdentifier(): G_2<String> {
        return fetchJwtIdentity()
            .map { it.identifier }
    }
}
