/*
 * Resolves a Zendesk identifier through chained Singles. It loads the V2 response to read its
 * zendesk link, GETs that URL as a JwtIdentityResponse, then maps the result to its identifier.
 * Each step runs only after the previous one succeeds, and any error ends the chain.
 */
package com.melvelor.zendesk.api

import com.melvelor.network.RxNetworkHelper
import com.melvelor.v2.V2Loader
import io.reactivex.Single

class ZendeskIdentifierLoader constructor(
    private val v2Loader: V2Loader,
    private val rxNetworkHelper: RxNetworkHelper
) {

    private fun fetchZendeskUrl(): Single<String> {
        return v2Loader
            .load()
            .map { it.links.zendesk }
    }

    private fun fetchJwtIdentity(): Single<JwtIdentityResponse> {
        return fetchZendeskUrl()
            .flatMap { url ->
                rxNetworkHelper.get(
                    url,
                    JwtIdentityResponse::class.java,
                )
            }
    }

    fun fetchZendeskIdentifier(): Single<String> {
        return fetchJwtIdentity()
            .map { it.identifier }
    }
}
