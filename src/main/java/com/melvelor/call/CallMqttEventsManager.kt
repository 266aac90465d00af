/*
 * Turns Pushinator events on the current user's topic into CallEvent items on a hot subject. The
 * listener is added on login and removed on logout, so no events arrive while no one is signed in.
 * CallRtcManager subscribes to events and matches each one to its call by id.
 */
package com.melvelor.call

import android.app.Activity
import com.melvelor.data.User
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.mqtt.client.topic.CurrentUserMQTTTopic
import com.melvelor.mqtt.parser.Pushinator
import com.melvelor.mqtt.parser.PushinatorOnEventListener
import com.melvelor.sessionstate.SessionStateHandler
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Hands the call events arriving over MQTT on the user's topic (`call_incoming`, `call_accepted`,
 * `call_declined`, `call_ended`, and the relayed `call_offer`, `call_answer`, `call_ice`) to the
 * call, while a user is signed in.
 */
class CallMqttEventsManager(
    private val pushinator: Pushinator,
    private val json: MelvelorJson,
    private val callApi: CallApi,
) : SessionStateHandler() {

    /** A call event: its name without the `call_` prefix, the call's id and the event's fields. */
    data class CallEvent(val type: String, val callId: Long, val data: Map<String, String>)

    /**
     * A PublishSubject replays nothing, so a subscriber receives only the events that arrive after
     * it subscribes.
     */
    private val subject = PublishSubject.create<CallEvent>()

    val events: Observable<CallEvent> = subject

    private val listener = PushinatorOnEventListener(CurrentUserMQTTTopic) { event ->
        val data = event.data as? JsonObject ?: return@PushinatorOnEventListener
        // Events whose data is not a JSON object, or has no numeric callId, are dropped before the
        // prefix check.
        val callId = data["callId"]?.jsonPrimitive?.longOrNull ?: return@PushinatorOnEventListener
        if (event.event.startsWith(PREFIX)) {
            // Every field becomes its primitive's content as a string. call_ice with callId 7
            // gives type ice, id 7, and a data map that still holds callId as "7". A field that is
            // not a primitive makes jsonPrimitive throw.
            subject.onNext(CallEvent(event.event.removePrefix(PREFIX), callId, data.mapValues { it.value.jsonPrimitive.content }))
        }
    }

    override fun onLogin(me: User, activity: Activity?) = pushinator.addListener(listener)

    override fun onLogout(user: User?) = pushinator.removeListener(listener)

    private companion object {
        const val PREFIX = "call_"
    }
}
