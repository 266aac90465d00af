/*
 * Ties an MQTT listener to the session: onLogin adds it to the Pushinator and onLogout removes it,
 * so events arrive only while signed in. The listener acts only on events named me on the
 * current-user topic. It refreshes the user and publishes MeUpdated with the fresh value, and a
 * failed refresh is only logged as a warning.
 */
package com.melvelor.me

import android.app.Activity
import com.melvelor.data.User
import com.melvelor.events.Event
import com.melvelor.events.EventsManager
import com.melvelor.mqtt.client.topic.CurrentUserMQTTTopic
import com.melvelor.mqtt.parser.Pushinator
import com.melvelor.mqtt.parser.PushinatorOnEventListener
import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject
import timber.log.Timber

/** Reloads the signed-in user when an MQTT `me` event says it changed, and tells the app. */
class MqttMeUpdater @Inject constructor(
    private val eventsManager: EventsManager,
    private val pushinator: Pushinator,
    private val meLoader: MeLoader,
) : SessionStateHandler() {

    private val listener = PushinatorOnEventListener(CurrentUserMQTTTopic) { event ->
        if (event.event == "me") {
            meLoader.refreshMe().subscribe({ eventsManager.publish(Event.MeUpdated(it)) }, Timber::w)
        }
    }

    override fun onLogin(me: User, activity: Activity?) = pushinator.addListener(listener)

    override fun onLogout(user: User?) = pushinator.removeListener(listener)
}
