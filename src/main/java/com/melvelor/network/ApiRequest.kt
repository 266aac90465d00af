/*
 * Builds, signs and sends one API call and routes its answer back through a Listener. A caller
 * constructs the request, may call setAccessToken, then calls dispatch. dispatch stores the body
 * data and retry count, fills the default headers and hands the request to the client extension.
 * toRequestBody, attachBody and createCallback later read that stored state. Retries re-enqueue
 * the same instance, so its headers, token and counter carry over.
 */
package com.melvelor.network

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.os.LocaleListCompat
import com.melvelor.auth.AuthManager
import com.melvelor.auth.OAuth
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.deviceid.DeviceIdRepository
import com.melvelor.di.GlobalInjector
import com.melvelor.network.extensions.enqueueRequest
import java.io.IOException
import java.net.URLEncoder
import java.util.Locale
import javax.inject.Inject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okio.Buffer
import timber.log.Timber

/**
 * One signed call to the API over the shared OkHttp client. The url is resolved against the
 * endpoint, the app's headers are added, the request is signed over its body, and the answer
 * reaches the [listener] on the main thread; a call that gets no answer reports status 999.
 */
class ApiRequest constructor(
    private val httpMethod: HttpMethod,
    url: String?,
    private var context: Context,
    private val listener: Listener,
    private val authenticated: Boolean
) {
    /** Receives the status and body of the call, on the main thread. */
    fun interface Listener {
        /**
         * url is the resolved url, not the one passed in; status is the HTTP code, or the
         * network-error code when no answer came.
         */
        fun onResponse(url: String, body: String?, status: Int)
    }

    /**
     * Written by setAccessToken, signRequest and buildHeaders, and public so a caller can add
     * headers before dispatch.
     */
    val headers = HashMap<String, String>()
    @Inject internal lateinit var authManager: AuthManager
    @Inject internal lateinit var oAuth: OAuth
    @Inject internal lateinit var melvelorJson: MelvelorJson
    @Inject internal lateinit var endpointRepository: EndpointRepository
    @Inject internal lateinit var deviceIdRepository: DeviceIdRepository
    @Inject internal lateinit var requestSigner: RequestSigner
    @Inject internal lateinit var client: OkHttpClient
    private val resolvedUrl: String
    private var accessToken: OAuth.AccessToken? = null
    private var postData: Map<String, String>? = null
    private var file: java.io.File? = null
    /**
     * Each failure in createCallback decrements this, so dispatch(1, ...) allows one resend: a
     * first failure re-enqueues, and a second reports the error.
     */
    private var retries = 0

    /**
     * A null url is logged and thrown before injection or any listener setup.
     */
    init {
        if (url == null) {
            val exception = NullPointerException()
            Timber.e("Requested null or empty url")
            throw exception
        }
        // Must run before endpointRepository is read, since the injected fields are lateinit.
        GlobalInjector.get().inject(this)
        resolvedUrl = endpointRepository(url!!)
    }

    val url: String get() = resolvedUrl

    val method: String get() = httpMethod.value

    /**
     * Call setAccessToken first, or an authenticated request is signed without a token. The header
     * is "2:<encoded>", or an empty string when a failure is tolerated.
     */
    fun signRequest(requestPayload: Buffer?) {
        // null unless the request is authenticated and an access token is set
        val accessToken = accessToken
        // Without a token the signer gets null, the same as for an unauthenticated call.
        val normalizedToken = if (authenticated && accessToken != null) {
            val tokenValue = accessToken.accessToken
            normalize(tokenValue)
        } else null

        val method = httpMethod.value
        // The url and the token are form-encoded before signing, so ":" and "/" become "%3A" and
        // "%2F", and a space becomes "+".
        val normalizedResolvedUrl = normalize(resolvedUrl)

        // The signature covers the method, url, token and body bytes, so a change to any of them
        // after this point needs signRequest to run again.
        val signature = requestSigner.sign(method, normalizedResolvedUrl, normalizedToken, requestPayload)
        headers["Melvelor-Signature"] = signature
    }

    fun buildHeaders(): HashMap<String, String> {
        // User-Agent is written last and marks the defaults as done. Later calls keep any changed
        // values, and a failure before it makes the next call rebuild everything.
        if (!headers.containsKey("User-Agent")) {
            headers["Melvelor-Package-Id"] = "com.pinkapp"
            headers["Melvelor-Client-Token"] = "YOUR_CLIENT_TOKEN"
            // Semicolon-separated manufacturer, model and brand.
            headers["Melvelor-Device"] = "${Build.MANUFACTURER};${Build.MODEL};${Build.BRAND}"
            headers["Melvelor-Os"] = Build.VERSION.RELEASE
            // Read only on an instance's first header build, so the id is fetched once per
            // request.
            headers["Melvelor-Device-Id"] = deviceIdRepository()

            // For example, locales en-US then de-DE give "en-US,de-DE". The fallback is
            // Locale.toString, such as "en_US", not a language tag.
            headers["Accept-Language"] = try {
                val localeList = LocaleListCompat.wrap(context.resources.configuration.locales)
                (0 until localeList.size())
                    .mapNotNull { localeList[it] }
                    .joinToString(separator = ",") { it.toLanguageTag() }
            } catch (ex: Exception) {
                Timber.w(ex)
                Locale.getDefault().toString()
            }

            headers["User-Agent"] = "Android 202611.3.0 (1001910) (GooglePlay;Pink)"
        }
        return headers
    }

    /**
     * Returns at once; the call runs on OkHttp's threads. A call that fails without an answer is
     * sent again up to [retries] times before it reports status 999.
     */
    fun dispatch(retries: Int, postData: Map<String, String>?, file: java.io.File? = null) {
        // Stored for toRequestBody and the callback, which run after this method returns.
        this.retries = retries
        this.postData = postData
        this.file = file
        // Runs before enqueueing so the headers exist when the call is built; a map that already
        // has User-Agent keeps its values.
        buildHeaders()
        if (RequestHeaderConfig.logRequestHeaders) Timber.d("%s %s headers %s", httpMethod, url, headers)
        client.enqueueRequest(this)
    }

    /**
     * Null removes the Authorization header, and signRequest then signs without a token.
     */
    fun setAccessToken(accessToken: OAuth.AccessToken?) {
        this.accessToken = accessToken
        accessToken?.let {
            headers["Authorization"] = "Bearer ${it.accessToken}"
        } ?: headers.remove("Authorization")
    }

    /** GET and DELETE carry no body; a file goes as multipart, other data as a form. */
    fun toRequestBody(): RequestBody? {
        // By operator precedence this reads as GET, or DELETE with no data; a DELETE with data
        // gets a form body like POST and PUT.
        if (httpMethod == HttpMethod.GET || httpMethod == HttpMethod.DELETE && postData.isNullOrEmpty()) return null
        val file = file
        if (file != null) {
            // With a file, each form entry becomes a part, and the file goes last under the name
            // "file" with its own file name.
            return MultipartBody.Builder().setType(MultipartBody.FORM)
                .apply { postData?.forEach { (key, value) -> addFormDataPart(key, value) } }
                .addFormDataPart("file", file.name, file.asRequestBody())
                .build()
        }
        // With no data this is an empty form body, not null.
        return FormBody.Builder().apply { postData?.forEach { (key, value) -> add(key, value) } }.build()
    }

    /** Signs the request over the body it is sent with. */
    fun attachBody(body: RequestBody?) {
        // The body is copied into a buffer only so its bytes can be signed; a null body is signed
        // as null.
        val payload = body?.let { Buffer().also(it::writeTo) }
        signRequest(payload)
    }

    fun createCallback(): Callback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // Only failures with no answer are retried; any HTTP answer, an error status included,
            // goes straight to the listener.
            if (retries > 0) {
                retries--
                client.enqueueRequest(this@ApiRequest)
            } else {
                Timber.w(e, "Could not reach %s", resolvedUrl)
                deliver(null, OAuth.NETWORK_ERROR)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            // use closes the response; a missing body is delivered as null along with the status.
            val body = response.use { it.body?.string() }
            if (logHttpResponses) Timber.d("%s %s: %s", response.code, resolvedUrl, body)
            deliver(body, response.code)
        }
    }

    private fun deliver(body: String?, status: Int) {
        // Every answer is posted to the main looper, so listeners run on the main thread and never
        // on the network thread.
        mainThread.post { listener.onResponse(resolvedUrl, body, status) }
    }

    companion object {
        private val mainThread = Handler(Looper.getMainLooper())

        var isDebug: Boolean = false

        /** The debug menu's switch for logging each answer. */
        var logHttpResponses = false

        /**
         * UTF-8 form encoding: for example, "a b/c" becomes "a+b%2Fc".
         */
        private fun normalize(value: String): String = URLEncoder.encode(value, "UTF-8")
    }
}
