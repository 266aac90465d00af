/*
 * Decodes each payload as a JSON event, logs it, keeps it, hands it to the listeners whose topic
 * name equals the message's topic, and rebroadcasts news events within the app. Adding a listener
 * subscribes its topic. Removing the last listener of a topic unsubscribes it, unless it is a
 * default.
 */
package com.melvelor.mqtt.parser

import android.content.Intent
import app.logging.EventLog
import com.melvelor.App
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.logging.events.EventsMqtt
import com.melvelor.mqtt.client.topic.MQTTTopic
import com.melvelor.mqtt.client.topic.MQTTTopicManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import timber.log.Timber

/** One realtime event: its name and what the backend adds to it. */
@Serializable
data class PushinatorEvent(val event: String, val data: JsonElement? = null)

/** Hears the events arriving on [topic]. */
interface PushinatorOnEventListener {
    val topic: MQTTTopic

    fun onEvent(event: PushinatorEvent)
}

/**
 * Each call builds a new object that is compared by identity, so removeListener needs the very
 * instance that was added.
 */
fun PushinatorOnEventListener(topic: MQTTTopic, onEvent: (PushinatorEvent) -> Unit) = object : PushinatorOnEventListener {
    override val topic = topic

    override fun onEvent(event: PushinatorEvent) = onEvent(event)
}

/**
 * Reads the messages the MQTT client receives and hands each event to the listeners of its topic;
 * a listener's topic is subscribed to while it listens. Events about news for the user (a message,
 * a like, a match, a visit, a request, a question) also go out as the app's broadcasts, on which
 * the unseen counts refresh. The last [keptEvents] events are kept; the debug screen offers the
 * latest to send again.
 */
class Pushinator(
    private val eventLog: EventLog,
    private val topicManager: MQTTTopicManager,
    private val json: MelvelorJson,
    private val keptEvents: Int,
) {
    /**
     * Copy-on-write: dispatch iterates a snapshot, so listeners may be added or removed while an
     * event is being handed out.
     */
    private val listeners = CopyOnWriteArrayList<PushinatorOnEventListener>()

    val lastEvents: MutableList<PushinatorEvent> = java.util.Collections.synchronizedList(mutableListOf())

    fun addListener(listener: PushinatorOnEventListener) {
        listeners.addIfAbsent(listener)
        topicManager.addTopic(listener.topic)
    }

    fun removeListener(listener: PushinatorOnEventListener) {
        listeners.remove(listener)
        if (listeners.none { it.topic == listener.topic }) topicManager.removeTopic(listener.topic)
    }

    fun onMessage(topic: String, payload: String) {
        // An unreadable payload is logged and dropped; it is neither kept nor dispatched.
        val event = runCatching { json.decodeFromString(payload, PushinatorEvent::class) }
            .getOrElse { return Timber.w(it, "Unreadable MQTT message on $topic") }
        eventLog.log(EventsMqtt.Received(topic, event.event))
        // The add and the trim run under one lock, so the list never exceeds keptEvents. For
        // example, with 3 kept, a fourth event drops the oldest; with 0, nothing stays.
        synchronized(lastEvents) {
            lastEvents += event
            if (lastEvents.size > keptEvents) lastEvents.removeAt(0)
        }
        listeners.filter { it.topic.name == topic }.forEach { it.onEvent(event) }
        if (event.event in BROADCASTS) {
            val context = App.getAppContext()
            // setPackage limits delivery to receivers in this app; the action ends in the event
            // name.
            context.sendBroadcast(Intent("com.pinkapp.broadcast.${event.event}").setPackage(context.packageName))
        }
    }

    private companion object {
        val BROADCASTS = setOf("message", "contact", "contact_mutual", "visit", "request", "question")
    }
}
