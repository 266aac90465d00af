package com.melvelor.pushmessages

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/** Makes a notification channel for each push service, under the service's normalized id. */
class PushNotificationChannelManager {

    /** Creates the channel once, named after the service id, and returns its id. */
    fun createChannel(context: Context, serviceId: String): String {
        val id = normalizeId(serviceId)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel(id) == null) {
                manager.createNotificationChannel(NotificationChannel(id, serviceId, NotificationManager.IMPORTANCE_DEFAULT))
            }
        }
        return id
    }

    companion object {
        /** Channel ids are lower case letters, digits and underscores. */
        fun normalizeId(id: String): String = id.lowercase().replace(Regex("[^a-z0-9_]"), "_")
    }
}
