/*
 * Registered as a session listener: login adds the one PushinatorOnEventListener to pushinator and
 * logout removes it, so events arrive only while signed in. A rating event loads the V2 document,
 * GETs the rating info decoded as RatingEvent, and publishes the result; any error along the chain
 * is logged as a warning.
 */
package com.melvelor.ratingdialog

import android.app.Activity
import com.melvelor.data.User
import com.melvelor.mqtt.client.topic.CurrentUserMQTTTopic
import com.melvelor.mqtt.parser.Pushinator
import com.melvelor.mqtt.parser.PushinatorOnEventListener
import com.melvelor.network.RxNetworkHelper
import com.melvelor.sessionstate.SessionStateHandler
import com.melvelor.v2.V2Loader
import javax.inject.Inject
import timber.log.Timber

/**
 * Asks for an app rating when an MQTT `rating` event says so: the dialog's words come from
 * `links.rating.info` and go to the screen in front through [eventsManager].
 */
class RateMqttEventListener @Inject constructor(
    private val pushinator: Pushinator,
    private val v2Loader: V2Loader,
    private val networkHelper: RxNetworkHelper,
) : SessionStateHandler() {

    /**
     * Field-injected. It is read only when an event's chain reaches publish, and it throws if it
     * is still unset at that point.
     */
    @Inject
    lateinit var eventsManager: RatingEventsManager

    /**
     * Kept in a field so that logout removes the same instance that login added.
     */
    private val listener = PushinatorOnEventListener(CurrentUserMQTTTopic) { event ->
        if (event.event == "rating") {
            v2Loader.load()
                .flatMap { networkHelper.get(it.links.rating.info, RatingEventsManager.RatingEvent::class.java) }
                .subscribe(eventsManager::publish, Timber::w)
        }
    }

    override fun onLogin(me: User, activity: Activity?) = pushinator.addListener(listener)

    override fun onLogout(user: User?) = pushinator.removeListener(listener)
}
