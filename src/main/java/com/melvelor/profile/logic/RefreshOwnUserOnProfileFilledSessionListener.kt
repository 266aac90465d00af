/*
 * Subscribes to the app's event stream on each sign-in and asks Me to refresh the user for every
 * ProfileFilled event; logout ends the subscription.
 */
package com.melvelor.profile.logic

import com.melvelor.data.User
import com.melvelor.events.Event
import com.melvelor.events.EventsManager
import com.melvelor.me.Me
import com.melvelor.sessionstate.SessionStateHandler
import com.melvelor.v2.V2
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

/** Reloads the signed-in user each time a field of their profile is saved, while they are signed in. */
class RefreshOwnUserOnProfileFilledSessionListener @Inject constructor(
    private val eventsManager: EventsManager,
    private val me: Me,
) : SessionStateHandler() {
    private var subscription: Disposable? = null

    override fun onAuthSuccess(v2: V2, user: User) {
        // Drops any earlier subscription so that repeated sign-ins never stack listeners.
        subscription?.dispose()
        subscription = eventsManager.events.filter { it == Event.ProfileFilled }.subscribe {
            // Refresh errors are only logged, and the event subscription keeps running.
            me.refreshMe().subscribe({}, { Timber.w(it, "Refreshing the own user failed") })
        }
    }

    override fun onLogout(user: User?) {
        subscription?.dispose()
    }
}
