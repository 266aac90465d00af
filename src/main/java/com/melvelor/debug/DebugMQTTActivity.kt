/*
 * Tests the MQTT push pipeline. It shows the connection state and the active topics, injects a
 * JSON event into the pushinator as if it had arrived on a topic, and adds listeners on chosen
 * topics. The connection state and topic list are flows collected as Compose state. Sending builds
 * the event object and calls pushinator.onMessage directly. Added listeners are kept in a shared
 * list so they can be removed later.
 */
package com.melvelor.debug

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import com.melvelor.App
import com.melvelor.classes.MelvelorActivity
import com.melvelor.mqtt.client.topic.CurrentUserMQTTTopic
import com.melvelor.mqtt.parser.PushinatorOnEventListener
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The MQTT debug screen: the connection state and topics, an event handed to the app as if it
 * had arrived on a topic, and listeners on further topics whose events go to [events].
 */
class DebugMQTTActivity : MelvelorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = App.component
        val pushinator = component.pushinator
        setContent {
            // Both flows are collected as state, so the screen recomposes whenever the connection
            // state or the set of active topics changes.
            val state by component.mqttLifecycleManager.connectionState.collectAsState()
            val topics by component.mqttTopicManager.activeTopics.collectAsState()
            // The payload hint is the name of the last event the pushinator saw, or "contact" when
            // it has seen none.
            DebugMQTTScreen(
                state = state,
                payloadHint = pushinator.lastEvents.lastOrNull()?.event ?: "contact",
                extraDataHint = "",
                topicHint = CurrentUserMQTTTopic.name,
                activeTopics = topics,
                customListeners = customListeners,
                onSend = { topic, payload, extra ->
                    val event = buildJsonObject {
                        // The typed payload becomes the event name. For example, payload "contact"
                        // with empty extra gives {"event":"contact"}.
                        put("event", payload)
                        // Extra data is sent only when it is non-empty. Extra "x" gives
                        // {"event":"contact","data":"x"}.
                        if (extra.isNotEmpty()) put("data", JsonPrimitive(extra))
                    }
                    pushinator.onMessage(topic, event.toString())
                },
                onAddTopic = { topic ->
                    val listener = PushinatorOnEventListener(topic) { events += "${topic.name}: ${it.event}" }
                    pushinator.addListener(listener)
                    customListeners += listener
                },
                onRemoveTopic = { topic ->
                    customListeners.filter { it.topic == topic }.forEach {
                        // filter returns a new list before the loop, so removing from
                        // customListeners while looping does not disturb the iteration. Each
                        // removal unregisters the listener from the pushinator and also drops it
                        // from the shown list.
                        pushinator.removeListener(it)
                        customListeners -= it
                    }
                },
            )
        }
    }

    /**
     * The list lives in the companion, not in the activity. It survives closing and reopening the
     * screen, and it still shows what is attached to the pushinator.
     */
    private companion object {
        /** The listeners added here; like the app's own, they stay until removed. */
        val customListeners = mutableStateListOf<PushinatorOnEventListener>()
    }
}
