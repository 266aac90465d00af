/*
 * Only the name is passed to the broker and compared with the topics of arriving messages.
 */
package com.melvelor.mqtt.client.topic

/** A topic of the MQTT broker the app subscribes to, by its name at the time of reading. */
interface MQTTTopic {
    val name: String
}
