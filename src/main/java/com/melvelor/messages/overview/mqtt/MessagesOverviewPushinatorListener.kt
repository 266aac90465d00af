/*
 * Bridges the Pushinator's current-user topic to a single callback: subscribe sets the callback
 * and registers the event listener, and unsubscribe clears both.
 */
package com.melvelor.messages.overview.mqtt

import com.melvelor.messages.conversation.realtime.conversationId
import com.melvelor.mqtt.client.topic.CurrentUserMQTTTopic
import com.melvelor.mqtt.parser.Pushinator
import com.melvelor.mqtt.parser.PushinatorOnEventListener

/**
 * Hands the inbox's realtime updates to the one screen subscribed while it is in front: each MQTT
 * `message` event becomes a [MessagesOverviewUpdateEvent.MessagesUpdate].
 */
class MessagesOverviewPushinatorListener(private val pushinator: Pushinator) {
    /**
     * One callback at a time; a later subscribe replaces the earlier one.
     */
    private var listener: ((MessagesOverviewUpdateEvent) -> Unit)? = null

    /**
     * Only events named message pass; all others are dropped.
     */
    private val eventListener = PushinatorOnEventListener(CurrentUserMQTTTopic) { event ->
        if (event.event == "message") onUpdate(MessagesOverviewUpdateEvent.MessagesUpdate(event.conversationId()))
    }

    fun subscribe(listener: (MessagesOverviewUpdateEvent) -> Unit) {
        this.listener = listener
        pushinator.addListener(eventListener)
    }

    fun unsubscribe() {
        listener = null
        pushinator.removeListener(eventListener)
    }

    fun onUpdate(event: MessagesOverviewUpdateEvent) {
        // Does nothing while no callback is set, such as after unsubscribe.
        listener?.invoke(event)
    }
}
