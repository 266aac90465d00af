package unnamed

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.os.LocaleListCompat
import com.melvelor.AppLifecycleManager
import com.melvelor.auth.AuthManager
import com.melvelor.auth.OAuth
import com.melvelor.auth.data.InitializedAccessToken
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.deviceid.DeviceIdRepository
import com.melvelor.di.GlobalInjector
import com.melvelor.network.AndroidInstallerProvider
import com.melvelor.network.EndpointRepository
import com.melvelor.network.HttpMethod
import com.melvelor.network.RequestHeaderConfig
import com.melvelor.signup.SignUpFlowActivity
import java.io.InterruptedIOException
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class MelvelorApiRequest constructor(
    private val method: HttpMethod,
    url: String?,
    private var context: Context,
    private val listener: RequestBuilder,
    private val authenticated: Boolean
) {
    private val headers = HashMap<String, String>()
    @Inject internal lateinit var authManager: AuthManager
    @Inject internal lateinit var oAuth: OAuth
    private lateinit var requestBody: String
    @Inject internal lateinit var httpClientConfig: RequestHeaderConfig
    @Inject internal lateinit var jsonParser: MelvelorJson
    @Inject lateinit var unauthorizedUserNavigator: UnauthorizedUserNavigator
    @Inject internal lateinit var getLanguageHeader: LanguageHeaderProvider
    @Inject internal lateinit var endpointRepository: EndpointRepository
    @Inject internal lateinit var deviceIdRepository: DeviceIdRepository
    @Inject internal lateinit var requestSigner: RequestSigner
    private val resolvedUrl: String
    private var retryEnabled: Boolean = false
    private var extraHeaders: Map<String, String>? = null
    private var contentType: String? = null
    private var userAgentOverride: String? = null
    private var accessToken: InitializedAccessToken? = null

    /**
     * A null url is logged and thrown before injection or any listener setup.
     */
    init {
        if (url == null) {
            val exception = NullPointerException()
            ErrorLogger.log("Requested null or empty url")
            throw exception
        }
        // Must run before endpointRepository is read, since the injected fields are lateinit.
        GlobalInjector.get().inject(this)
        resolvedUrl = endpointRepository(url!!)
        // The listener gets the raw url, not the resolved one.
        listener.setUrl(url)
        listener.setMethod(method.value)
        // On unauthorized, the stored token is cleared before navigating away.
        listener.setUnauthorizedListener {
            authManager.clearAccessToken()
            unauthorizedUserNavigator.unauthorizedUserFound()
        }
        listener.withContext(context)
    }

    /**
     * Call setAccessToken first, or an authenticated request is signed without a token. The header
     * is "2:<encoded>", or an empty string when a failure is tolerated.
     */
    fun signRequest(requestPayload: RequestPayload) {
        // null unless the request is authenticated and an access token is set
        val accessToken = accessToken
        val normalizedToken = if (authenticated && accessToken != null) {
            val tokenValue = accessToken.accessToken
            StringUtils.normalize(tokenValue)
        } else null

        val installerProvider = requestSigner.installerProvider
        val method = method.value
        val normalizedResolvedUrl = StringUtils.normalize(resolvedUrl)

        val signature = try {
            val unsignedRequest = RequestSigner.buildUnsignedRequest(method, normalizedResolvedUrl, normalizedToken)
            "2:${HashEncoder.encode(unsignedRequest, requestPayload)}"
        } catch (t: Throwable) {
            Timber.w(t, "got error $t while writing signature for $normalizedResolvedUrl")
            // Signing failures are only tolerated when the app was not installed from the Play Store
            when (t) {
                is InterruptedIOException -> Timber.w(t, "Could not enqueue API request")
                else -> {
                    // This path requires installerProvider to be an AndroidInstallerProvider.
                    val context = (installerProvider as AndroidInstallerProvider).context
                    // A missing installer compares as "null", so it is tolerated.
                    if ((context.packageManager.getInstallerPackageName(context.packageName) ?: "null").equals("com.android.vending", ignoreCase = true)) throw t
                    Timber.w(t, "Non-standard installer %s", context.packageManager.getInstallerPackageName(context.packageName) ?: "null")
                }
            }
            ""
        }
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
            headers["Melvelor-Device-Id"] = deviceIdRepository()

            val languageHeader = getLanguageHeader
            // For example, locales en-US then de-DE give "en-US,de-DE". The fallback is
            // Locale.toString, such as "en_US", not a language tag.
            headers["Accept-Language"] = try {
                val localeList = LocaleListCompat.wrap(languageHeader.context.resources.configuration.locales)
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

    fun handleAccountLocked(message: String) {
        // Clears only if the store still holds this request's token, so a token stored meanwhile
        // survives.
        if (authManager.accessTokenStore.getToken() == accessToken) {
            authManager.clearAccessToken()
        }
        val navigator = unauthorizedUserNavigator
        val appLifecycleManager = navigator.appLifecycleManager
        // Sign-up is shown at most once, only while resumed with no navigation blocked or pending.
        // Otherwise the message is dropped.
        if (appLifecycleManager.state == AppLifecycleManager.AppLifecycleState.RESUMED &&
            !appLifecycleManager.isNavigationBlocked &&
            !appLifecycleManager.isNavigationPending &&
            !navigator.signUpShown
        ) {
            navigator.signUpShown = true
            val bundle = Bundle()
            SignUpFlowActivity.addAccountLockedMessageExtra(bundle, message)
            SignUpFlowActivity.show(navigator.context, bundle)
        }
    }

    /**
     * Returns at once, and the request runs on ApiExecutors.executor.
     */
    fun dispatch(retries: Int, body: String?) {
        ApiExecutors.executor.execute(ApiRequestTask(
            retries = retries,
            body = body,
            request = this))
    }

    /**
     * Null removes the Authorization header, and signRequest then signs without a token.
     */
    fun setAccessToken(accessToken: InitializedAccessToken?) {
        this.accessToken = accessToken
        accessToken?.let {
            headers["Authorization"] = "Bearer ${it.accessToken}"
        } ?: headers.remove("Authorization")
    }

    companion object {
        internal var sharedClient: ApiClient? = null
        var isDebug: Boolean = false
    }
}
