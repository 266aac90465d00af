/*
 * Wraps a Pushinator listener in a cold flow. Each collector registers its own listener on the
 * current user's topic and receives only events named boost. awaitClose removes that listener when
 * collection ends or is cancelled.
 */
package com.melvelor.boost

import com.melvelor.mqtt.client.topic.CurrentUserMQTTTopic
import com.melvelor.mqtt.parser.Pushinator
import com.melvelor.mqtt.parser.PushinatorEvent
import com.melvelor.mqtt.parser.PushinatorOnEventListener
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The `boost` events on the user's topic: the backend changed the user's boost. */
class ObserveBoostMQTTEvents @Inject constructor(private val pushinator: Pushinator) {
    fun observe(): Flow<PushinatorEvent> = callbackFlow {
        val listener = PushinatorOnEventListener(CurrentUserMQTTTopic) { if (it.event == EVENT) trySend(it) }
        pushinator.addListener(listener)
        awaitClose { pushinator.removeListener(listener) }
    }

    private companion object {
        const val EVENT = "boost"
    }
}
