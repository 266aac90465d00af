/*
 * Fans each call out to the listeners in order. login sets user and logout clears it, and the app
 * lifecycle calls pass user along, which is null while signed out. The CopyOnWriteArrayList lets a
 * listener register during a dispatch without breaking the loop; the new listener does not receive
 * that event.
 */
package com.melvelor.sessionstate

import android.app.Activity
import android.app.Application
import com.melvelor.auth.AuthManager
import com.melvelor.data.User
import com.melvelor.v2.V2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands the session events to every registered listener, in registration order, and keeps the
 * signed-in user between login and logout.
 */
class SessionManager(private val authManager: AuthManager) {

    private val listeners = CopyOnWriteArrayList<SessionListener>()

    var user: User? = null
        private set

    /**
     * Returns this so that registrations can be chained.
     */
    fun register(listener: SessionListener): SessionManager = apply { registerListener(listener) }

    fun registerListener(listener: SessionListener) {
        // contains compares with equals, so the same listener registered twice still gets each
        // event only once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun isLoggedIn(): Boolean = authManager.isLoggedIn()

    fun beforeAuth(authName: String?, authParam: String?) = listeners.forEach { it.onBeforeAuth(authName, authParam) }

    fun authSuccess(v2: V2, user: User) = listeners.forEach { it.onAuthSuccess(v2, user) }

    fun login(user: User, activity: Activity?) {
        this.user = user
        listeners.forEach { it.onLogin(user, activity) }
    }

    fun logout() {
        // Captures the user before clearing it, so listeners receive the user who logged out while
        // the user property already reads null.
        val user = user
        this.user = null
        listeners.forEach { it.onLogout(user) }
    }

    fun applicationStart(application: Application, activity: Activity) = listeners.forEach { it.onApplicationStart(application, activity) }

    fun applicationResume(activity: Activity) = listeners.forEach { it.onApplicationResume(user, activity) }

    fun applicationPause(activity: Activity) = listeners.forEach { it.onApplicationPause(user, activity) }

    fun applicationStop(activity: Activity) = listeners.forEach { it.onApplicationStop(user, activity) }
}
