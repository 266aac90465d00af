/*
 * Keeps the MQTT snapshot in step with the connection state's name. Changes are followed for as
 * long as the given scope lives.
 */
package com.melvelor.logging.snapshot.provider

import com.melvelor.clock.MelvelorClock
import com.melvelor.logging.snapshot.SnapshotTag
import com.melvelor.mqtt.client.MQTTLifecycleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** The MQTT connection's state for the app report, refreshed as it changes. */
class MqttSnapshotProvider(
    melvelorClock: MelvelorClock,
    private val mqttLifecycleManager: MQTTLifecycleManager,
    scope: CoroutineScope,
) : SnapshotProvider(melvelorClock) {

    override val state: String
        get() = mqttLifecycleManager.connectionState.value.name

    override val tag: SnapshotTag
        get() = SnapshotTag.MQTT

    /**
     * refreshEntry runs once here, so the snapshot holds a value before the first emission
     * arrives.
     */
    init {
        refreshEntry()
        mqttLifecycleManager.connectionState.onEach { refreshEntry() }.launchIn(scope)
    }
}
