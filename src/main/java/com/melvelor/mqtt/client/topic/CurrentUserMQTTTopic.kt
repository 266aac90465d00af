/*
 * Builds the MQTT topic name for the logged-in user, keeping the user id current through the
 * session login and logout callbacks. The name is rebuilt on every read, so it always reflects the
 * latest session state.
 */
package com.melvelor.mqtt.client.topic

import android.app.Activity
import com.melvelor.data.User
import com.melvelor.sessionstate.SessionStateHandler
import timber.log.Timber

/**
 * MQTTTopic of the currently logged in user.
 */
object CurrentUserMQTTTopic : SessionStateHandler(), MQTTTopic {
    /**
     * Set by onLogin and cleared by onLogout; it stays null until a login has been seen.
     */
    private var currentUserId: Long? = null

    private fun buildTopicName(): String {
        val userId = currentUserId
        // Id 42 gives "user/42". With no id, for example after logout, it logs and gives
        // "user/not_available".
        return "user/" + if (userId == null) {
            Timber.d(IllegalStateException("Unable to create current user MQTTTopic - id not available!"))
            "not_available"
        } else {
            userId.toString()
        }
    }

    override val name: String
        get() = buildTopicName()

    override fun onLogin(me: User, activity: Activity?) {
        currentUserId = me.id
    }

    override fun onLogout(user: User?) {
        currentUserId = null
    }

    override fun toString(): String = "CurrentUserMQTTTopic"
}
