/*
 * The entry point used by the Rx and coroutine helpers. request builds an ApiRequest, attaches the
 * stored token for authenticated calls and sends it with one network retry. Its listener checks
 * each answer for an expired token before passing it on, and the refresh path calls send again
 * with refreshed set.
 */
package com.melvelor.network

import android.content.Context
import com.melvelor.auth.AuthManager
import com.melvelor.auth.OAuth
import com.melvelor.App
import com.melvelor.data.ErrorResponse
import com.melvelor.network.callback.ErrorResponseParser
import com.melvelor.util.GsonHelper

/**
 * Sends the app's API calls and hands back the answer on the main thread. An authenticated call
 * goes with the stored token; when the API says the token expired, the token is refreshed once and
 * the call sent again.
 */
class NetworkApi(private val context: Context) {

    fun request(
        method: HttpMethod,
        url: String,
        postData: Map<String, String>?,
        authenticated: Boolean,
        file: java.io.File? = null,
        listener: ApiRequest.Listener,
    ) = send(method, url, postData, authenticated, listener, refreshed = false, file)

    private fun send(
        method: HttpMethod,
        url: String,
        postData: Map<String, String>?,
        authenticated: Boolean,
        listener: ApiRequest.Listener,
        refreshed: Boolean,
        file: java.io.File? = null,
    ) {
        val authManager = AuthManager.getInstance()
        // A 401 triggers a refresh only when the call was authenticated, has not been refreshed
        // yet and its body names an expired token; every other answer goes to the caller
        // unchanged.
        val request = ApiRequest(method, url, context, { resolvedUrl, body, status ->
            if (status == 401 && authenticated && !refreshed && isTokenExpired(body)) {
                // After a new token the whole call is rebuilt and resent with refreshed = true, so
                // a second expired-token 401 is delivered rather than refreshed again. On a
                // refresh error the caller gets the original 401.
                OAuth.getInstance().refresh(object : OAuth.TokenRequestListener {
                    override fun onTokenReceived(accessToken: OAuth.AccessToken) =
                        send(method, url, postData, authenticated, listener, refreshed = true, file)

                    override fun onTokenError(error: OAuth.TokenRequestErrorResponse) =
                        listener.onResponse(resolvedUrl, body, status)
                })
            } else {
                listener.onResponse(resolvedUrl, body, status)
            }
        }, authenticated)
        // The token is read from the store at send time, so a resend after a refresh reads the
        // store again.
        if (authenticated) request.setAccessToken(authManager.accessTokenStore.getToken())
        request.dispatch(RETRIES, postData, file)
    }

    companion object {
        private const val RETRIES = 1

        /** A 401 whose OAuth error_uri ends in `#token_expired` asks for a refresh. */
        private fun isTokenExpired(body: String?): Boolean =
            runCatching { GsonHelper.getInstance().fromJson(body, OAuth.TokenRequestErrorResponse::class.java) }
                .getOrNull()?.errorUri?.fragment == "token_expired"

        /** The API's error body of a failed call, read by the app's [ErrorResponseParser]. */
        @JvmStatic
        fun parseError(url: String, status: Int, body: String?): ErrorResponse? =
            App.component.errorResponseParser.parseErrorResponse(url, status, body.orEmpty())
    }
}
