package com.melvelor.mqtt.client

/** Where the realtime events of the signed-in user come from, as `me/pushinator` tells it. */
data class MQTTConnectionParams(
    val type: String?,
    val clientId: String,
    val host: String,
    val port: Int,
    val ssl: Boolean,
)
