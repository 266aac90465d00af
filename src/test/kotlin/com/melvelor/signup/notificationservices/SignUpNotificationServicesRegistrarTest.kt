/*
 * Runs the push registration that follows sign-up, end to end against the backend from
 * startBackend. The user signs in and the chosen services are put in the notification-services
 * store. The registrar then runs at login, fetches a device token and sends it with those
 * services. The store's settings are emptied once that has happened, and the test waits for this
 * before checking the backend and the local token storage.
 */
package com.melvelor.signup.notificationservices

import com.melvelor.App
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.data.User
import com.melvelor.pushmessages.PushService
import com.melvelor.pushmessages.service.PushServiceType
import com.melvelor.pushmessages.token.PushToken
import com.melvelor.pushmessages.token.PushTokenProvider
import com.melvelor.signup.notificationservices.logic.SignUpNotificationServicesRegistrar
import com.melvelor.startBackend
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignUpNotificationServicesRegistrarTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")

    @After
    fun stop() = backend.close()

    @Test
    fun atTheLoginAfterSignUpTheTokenIsRegisteredForTheChosenServices() {
        var signedIn = false
        // Sign-in must complete before the registrar runs. The error branch does nothing, so after
        // a failed sign-in signedIn stays false and the wait never ends.
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { signedIn = true }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) = Unit
        })
        awaitMain { signedIn }
        val store = App.component.notificationServicesStore
        // Messages are on and likes are off; afterwards the backend holds messages and visits for
        // the token, and no likes.
        store.updateServices(setOf(PushService("messages", enabled = true), PushService("likes", enabled = false)))
        // The device's push service: none runs here.
        val tokens = object : PushTokenProvider {
            override fun fetchToken() = Single.just(PushToken("token-1", PushServiceType.FCM))
        }
        val component = App.component
        SignUpNotificationServicesRegistrar(
            App.context, store, tokens, component.pushMessageApi, component.pushTokenStorage, Schedulers.io(),
        ).onLogin(User(ann.id), null)

        // The registrar empties the store's settings after registering, so an empty value marks
        // the work as done.
        awaitMain { store.settings.value.isEmpty() }
        assertEquals("token-1" to listOf("messages", "visits"), backend.realtime.pushTokens[ann.id])
        // The token is also recorded locally against Ann's id.
        assertTrue(component.pushTokenStorage.isRegistered("token-1", ann.id))
    }
}
