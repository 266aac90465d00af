package com.melvelor.pushmessages

import android.app.Activity
import android.content.Context
import com.melvelor.data.User
import com.melvelor.pushmessages.token.PushToken
import com.melvelor.pushmessages.token.PushTokenProvider
import com.melvelor.sessionstate.SessionStateHandler
import io.reactivex.Completable
import io.reactivex.Scheduler
import timber.log.Timber

/**
 * Registers the device's push token with the backend for the signed-in user: at login, when the
 * push service hands out a new token and when asked to refresh. The token goes with the push
 * services that are on, both in the backend's settings and on the device.
 */
class PushTokenManager(
    private val context: Context,
    private val tokenProvider: PushTokenProvider,
    private val storage: PushTokenStorage,
    private val messageApi: PushMessageApi,
    private val ioScheduler: Scheduler,
) : SessionStateHandler() {

    private var userId = 0L

    override fun onLogin(me: User, activity: Activity?) {
        userId = me.id
        refreshToken()
    }

    override fun onLogout(user: User?) {
        userId = 0L
        storage.clear()
    }

    fun refreshToken() {
        tokenProvider.fetchToken()
            .flatMapCompletable(::register)
            .subscribeOn(ioScheduler)
            .subscribe({}, { Timber.w(it, "Push token not registered") })
    }

    fun onNewToken(token: PushToken) {
        register(token).subscribeOn(ioScheduler).subscribe({}, { Timber.w(it, "Push token not registered") })
    }

    private fun register(token: PushToken): Completable {
        val userId = userId
        if (userId == 0L || storage.isRegistered(token.token, userId)) return Completable.complete()
        return messageApi.getPushServices()
            .flatMapCompletable { messageApi.register(it.normalizeServices(context), token) }
            .doOnComplete { storage.setRegistered(token.token, userId) }
    }
}
