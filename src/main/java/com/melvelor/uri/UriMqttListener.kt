/*
 * Opens links that the backend pushes as url events on the current user's MQTT topic, going
 * through the app's OpenUrlAction.
 */
package com.melvelor.uri

import android.app.Activity
import app.navigation.OpenUrlAction
import com.melvelor.data.User
import com.melvelor.mqtt.client.topic.CurrentUserMQTTTopic
import com.melvelor.mqtt.parser.Pushinator
import com.melvelor.mqtt.parser.PushinatorOnEventListener
import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject
import kotlinx.serialization.json.JsonPrimitive

/** Opens the link an MQTT `url` event carries, on the screen in front, as any app link opens. */
class UriMqttListener @Inject constructor(
    private val pushinator: Pushinator,
    private val openUrlAction: OpenUrlAction,
) : SessionStateHandler() {

    private val listener = PushinatorOnEventListener(CurrentUserMQTTTopic) { event ->
        val url = (event.data as? JsonPrimitive)?.content
        // Events with any other name, or with data that is not a JSON primitive, are ignored.
        if (event.event == "url" && url != null) openUrlAction(url)
    }

    /**
     * The same instance is added at login and removed at logout, so pushes open links only in
     * between.
     */
    override fun onLogin(me: User, activity: Activity?) = pushinator.addListener(listener)

    override fun onLogout(user: User?) = pushinator.removeListener(listener)
}
