package com.melvelor.di

import android.content.Context
import com.melvelor.ActivityLifecycleLogger
import com.melvelor.App
import com.melvelor.auth.AccessTokenStore
import com.melvelor.auth.AuthManager
import com.melvelor.auth.OAuth
import com.melvelor.classes.ClassesRequest
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.deviceid.DeviceIdRepository
import com.melvelor.me.Me
import com.melvelor.network.AndroidInstallerProvider
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.network.ApiRequest
import com.melvelor.network.EndpointRepository
import com.melvelor.network.NetworkApi
import com.melvelor.network.NetworkInterceptors
import com.melvelor.network.RequestSigner
import com.melvelor.network.RxNetworkHelper
import com.melvelor.upload.ResizePicture
import com.melvelor.sessionstate.SessionManager
import com.melvelor.v2.V2Loader
import prefs.PreferencesProvider

/**
 * The object graph, written by hand in place of the one Dagger would generate: it builds each
 * singleton once and writes the injected fields of the objects handed to it.
 */
class AppComponent(val context: Context) : GlobalInjector, GlobalEntryPoint {

    val activityLifecycleLogger by lazy { ActivityLifecycleLogger() }
    val json by lazy { MelvelorJson.getInstance() }
    val okHttpClient by lazy { NetworkInterceptors().buildClient() }
    val endpointRepository by lazy { EndpointRepository(context) }
    val deviceIdRepository by lazy { DeviceIdRepository(context) }
    val requestSigner by lazy { RequestSigner(AndroidInstallerProvider(context)) }
    val authManager by lazy { AuthManager(AccessTokenStore(PreferencesProvider.get(), json), PreferencesProvider.get()) }
    val oAuth by lazy { OAuth(okHttpClient, endpointRepository, authManager, json) }
    val networkApi by lazy { NetworkApi(context) }
    val rxNetworkHelper by lazy { RxNetworkHelper(networkApi, ResizePicture()) }
    val coroutineNetworkHelper by lazy { CoroutineNetworkHelper(networkApi, v2Loader, json) }
    override val v2Loader by lazy { V2Loader(ClassesRequest(networkApi)) }
    val me by lazy { Me(ClassesRequest(networkApi)) }
    val sessionManager by lazy { SessionManager(authManager) }

    fun inject(app: App) {
        app.activityLifecycleLogger = activityLifecycleLogger
    }

    override fun inject(apiRequest: ApiRequest) {
        apiRequest.authManager = authManager
        apiRequest.oAuth = oAuth
        apiRequest.melvelorJson = json
        apiRequest.endpointRepository = endpointRepository
        apiRequest.deviceIdRepository = deviceIdRepository
        apiRequest.requestSigner = requestSigner
        apiRequest.client = okHttpClient
    }
}
