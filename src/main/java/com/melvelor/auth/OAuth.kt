/*
 * login and refresh both build a form, which requestToken completes with client_id and posts to
 * the token endpoint through OkHttp. The body is read on OkHttp's thread, then onTokenResponse
 * runs on the main thread. A 2xx JSON token is stored in the AccessTokenStore before the listener
 * hears of it. Anything else becomes an error: an OAuth error parsed from a 400 or 401 body, or an
 * unhandled response with the raw body and status, using 999 when there was no answer.
 */
package com.melvelor.auth

import android.net.Uri
import android.os.Handler
import android.os.Looper
import auth.toInitializedAccessToken
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.melvelor.App
import com.melvelor.auth.data.AccessTokenResponse
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.network.EndpointRepository
import com.melvelor.util.GsonHelper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The OAuth client of the API: grants a token for the user's credentials and refreshes it when the
 * API answers that it expired. A granted token is stored in the [AuthManager]; listeners hear back
 * on the main thread.
 */
class OAuth(
    private val client: OkHttpClient,
    private val endpointRepository: EndpointRepository,
    private val authManager: AuthManager,
    private val json: MelvelorJson,
) {

    /** A bearer token the API accepts. */
    interface AccessToken {
        val accessToken: String
    }

    interface TokenRequestListener {
        fun onTokenReceived(accessToken: AccessToken)

        fun onTokenError(error: TokenRequestErrorResponse)
    }

    /** The API's OAuth error body, e.g. an `error_uri` ending in `#token_expired`. */
    open class TokenRequestErrorResponse(
        @SerializedName("error") val error: String? = null,
        @SerializedName("error_description") val errorDescription: String? = null,
        @SerializedName("error_uri") private val errorUriValue: String? = null,
    ) {
        /**
         * Parsed on each read; null when the server sent no error_uri.
         */
        val errorUri: Uri? get() = errorUriValue?.let(Uri::parse)
    }

    /** An answer that is no OAuth error (a server failure, no network): passed on as it came. */
    class TokenRequestUnhandledErrorResponse(
        val responseBody: String?,
        val httpStatus: Int,
    ) : TokenRequestErrorResponse()

    private val mainThread = Handler(Looper.getMainLooper())

    /** Password grant for the login. */
    fun login(username: String, password: String, listener: TokenRequestListener) =
        requestToken(
            FormBody.Builder()
                .add("grant_type", "password")
                .add("username", username)
                .add("password", password),
            listener,
        )

    /** Exchanges the stored refresh token for a new token; without one it fails as unauthorized. */
    fun refresh(listener: TokenRequestListener) {
        /**
         * Without a stored token or refresh token, the listener hears invalid_grant at once, on
         * the calling thread, and no request is sent.
         */
        val refreshToken = authManager.accessTokenStore.getToken()?.refreshToken
            ?: return listener.onTokenError(TokenRequestErrorResponse("invalid_grant"))
        requestToken(
            FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", refreshToken),
            listener,
        )
    }

    /**
     * Every grant carries the same client_id, added here to whichever form comes in.
     */
    private fun requestToken(form: FormBody.Builder, listener: TokenRequestListener) {
        val request = Request.Builder()
            .url(endpointRepository(TOKEN_PATH))
            .post(form.add("client_id", CLIENT_ID).build())
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The request got no HTTP answer, so there is no body and the status is
                // NETWORK_ERROR.
                mainThread.post { listener.onTokenError(TokenRequestUnhandledErrorResponse(null, NETWORK_ERROR)) }
            }

            override fun onResponse(call: Call, response: Response) {
                // Read on OkHttp's thread while use closes the response, so only plain values
                // cross to the main thread.
                val body = response.use { it.body?.string() }
                val code = response.code
                mainThread.post { onTokenResponse(code, body, listener) }
            }
        })
    }

    private fun onTokenResponse(code: Int, body: String?, listener: TokenRequestListener) {
        // A 2xx answer with a null body falls through to the error path as unhandled.
        if (code in 200..299 && body != null) {
            val token = try {
                // A body that fails to decode is reported as unhandled, with that body and status.
                json.decodeFromString(body, AccessTokenResponse::class).toInitializedAccessToken(isServerIssued = true)
            } catch (e: Exception) {
                return listener.onTokenError(TokenRequestUnhandledErrorResponse(body, code))
            }
            // Stored before the listener is called, so the listener already sees the new token in
            // the store.
            authManager.accessTokenStore.setToken(token)
            listener.onTokenReceived(token)
            return
        }
        // Only 400 and 401 are parsed as OAuth errors. For example, 401 with
        // {"error":"invalid_grant"} yields that error. A 500, or a 400 whose JSON lacks error,
        // becomes TokenRequestUnhandledErrorResponse(body, code).
        val error = if (code == 400 || code == 401) parseError(body) else null
        listener.onTokenError(error ?: TokenRequestUnhandledErrorResponse(body, code))
    }

    private fun parseError(body: String?): TokenRequestErrorResponse? =
        try {
            // Gson returns null for a null or empty body, which also ends as unhandled.
            GsonHelper.getInstance().fromJson(body, TokenRequestErrorResponse::class.java)?.takeIf { it.error != null }
        } catch (e: JsonSyntaxException) {
            null
        }

    companion object {
        private const val TOKEN_PATH = "oauth/token"
        private const val CLIENT_ID = "com.pinkapp"

        /** The status the callback stack reports for a request that got no answer. */
        const val NETWORK_ERROR = 999

        @JvmStatic
        fun getInstance(): OAuth = App.component.oAuth
    }
}
