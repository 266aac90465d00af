/*
 * Keeps the current topic set in a state flow that the MQTT client follows; every change publishes
 * a new set.
 */
package com.melvelor.mqtt.client.topic

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The topics the MQTT client is subscribed to: the [defaults] always, others while listened to. */
class MQTTTopicManager(private val defaults: Set<MQTTTopic>) {
    private val topics = MutableStateFlow(defaults)

    val activeTopics: StateFlow<Set<MQTTTopic>> = topics.asStateFlow()

    fun addTopic(topic: MQTTTopic) = topics.update { it + topic }

    /**
     * Removing a default leaves the set as it was.
     */
    fun removeTopic(topic: MQTTTopic) = topics.update { if (topic in defaults) it else it - topic }
}

private data class NamedMQTTTopic(override val name: String) : MQTTTopic

/**
 * Topics built from equal strings are equal, so adding one twice keeps a single entry.
 */
fun String.toTopic(): MQTTTopic = NamedMQTTTopic(this)
