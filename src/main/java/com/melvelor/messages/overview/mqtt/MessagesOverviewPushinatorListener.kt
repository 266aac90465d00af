package com.melvelor.messages.overview.mqtt

/**
 * Hands the inbox's realtime updates to the one screen subscribed while it is in front. The MQTT
 * area (Pushinator) feeds it through [onUpdate]; until that area is in this build nothing does, and
 * the folders change when they load again.
 */
class MessagesOverviewPushinatorListener {
    private var listener: ((MessagesOverviewUpdateEvent) -> Unit)? = null

    fun subscribe(listener: (MessagesOverviewUpdateEvent) -> Unit) {
        this.listener = listener
    }

    fun unsubscribe() {
        listener = null
    }

    fun onUpdate(event: MessagesOverviewUpdateEvent) {
        listener?.invoke(event)
    }
}
