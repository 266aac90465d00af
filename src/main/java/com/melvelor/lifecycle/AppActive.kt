/*
 * Keeps a signed-in flag that login and logout set. App start and stop only report or notify while
 * that flag is true.
 */
package com.melvelor.lifecycle

import android.app.Activity
import android.app.Application
import com.melvelor.data.User
import com.melvelor.lifecycle.notify.AppActiveStateListener
import com.melvelor.network.RxNetworkHelper
import com.melvelor.sessionstate.SessionStateHandler
import com.melvelor.v2.V2Loader
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Tells the backend (`links.appActive`) that the signed-in user has the app open: at login, and
 * each time the app comes back to the foreground while they stay signed in. The [listeners] hear
 * the same moments, and when the app leaves the foreground or the user signs out.
 */
class AppActive @Inject constructor(
    private val v2Loader: V2Loader,
    private val networkHelper: RxNetworkHelper,
    private val applicationScope: CoroutineScope? = null,
    private val listeners: List<AppActiveStateListener> = emptyList(),
) : SessionStateHandler() {

    /**
     * Volatile, because session callbacks may arrive on different threads.
     */
    @Volatile
    private var signedIn = false

    override fun onLogin(me: User, activity: Activity?) {
        signedIn = true
        notifyActive()
    }

    override fun onLogout(user: User?) {
        signedIn = false
        tellListeners { handleAppInactive() }
    }

    /**
     * A foreground return while signed out reports nothing.
     */
    override fun onApplicationStart(application: Application, activity: Activity) {
        if (signedIn) notifyActive()
    }

    override fun onApplicationStop(user: User?, activity: Activity?) {
        if (signedIn) tellListeners { handleAppInactive() }
    }

    /**
     * Each listener runs in its own coroutine, so a slow listener does not hold up the others.
     * Without an application scope no listener is told.
     */
    private fun tellListeners(event: suspend AppActiveStateListener.() -> Unit) {
        applicationScope?.let { scope -> listeners.forEach { scope.launch { it.event() } } }
    }

    /**
     * Listeners are told before the request is made. A failed request is only logged and is not
     * retried.
     */
    private fun notifyActive() {
        tellListeners { handleAppActive() }
        v2Loader.load()
            .flatMapCompletable { networkHelper.request(it.links.appActive, emptyMap()) }
            .subscribe({}, { Timber.w(it, "Could not report the app as active") })
    }
}
