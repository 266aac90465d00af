/*
 * Works as a session-state handler. onLogin fetches the push token and the backend's service list
 * together, applies the stored choices to that list, registers the result, and only then clears
 * the store. onLogout clears the store unconditionally.
 */
package com.melvelor.signup.notificationservices.logic

import android.app.Activity
import android.content.Context
import com.melvelor.data.User
import com.melvelor.pushmessages.PushMessageApi
import com.melvelor.pushmessages.PushTokenStorage
import com.melvelor.pushmessages.normalizeServices
import com.melvelor.pushmessages.token.PushTokenProvider
import com.melvelor.sessionstate.SessionStateHandler
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

/**
 * Registers the notification services chosen at sign-up: at the login that follows, the device's
 * push token is registered for the backend's services, each on or off as chosen there, and the
 * choice is then forgotten. A logout forgets it too.
 */
class SignUpNotificationServicesRegistrar @Inject constructor(
    private val context: Context,
    private val store: NotificationServicesStore,
    private val tokenProvider: PushTokenProvider,
    private val messageApi: PushMessageApi,
    private val tokenStorage: PushTokenStorage,
    private val ioScheduler: Scheduler,
) : SessionStateHandler() {

    override fun onLogin(me: User, activity: Activity?) {
        val chosen = store.settings.value
        // Returns when nothing was chosen at sign-up or the store has already been reset, so an
        // ordinary login leaves push registration alone.
        if (chosen.isEmpty()) return
        Single.zip(tokenProvider.fetchToken(), messageApi.getPushServices()) { token, services ->
            token to chosen.fold(services) { all, service -> all.withServiceEnabled(service.id, service.isEnabled) }.normalizeServices(context)
        }
            .flatMapCompletable { (token, services) ->
                messageApi.register(services, token).doOnComplete { tokenStorage.setRegistered(token.token, me.id) }
            }
            .subscribeOn(ioScheduler)
            .subscribe({ store.reset() }, { Timber.w(it, "Notification services of the sign-up not registered") })
    }

    override fun onLogout(user: User?) = store.reset()
}
