/*
 * Reports whether notifications are blocked, either app-wide through NotificationManagerCompat or,
 * from Android O, for one channel through the system NotificationManager.
 */
package com.melvelor.pushmessages

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat

fun Context.areNotificationsDisabled(): Boolean =
    !NotificationManagerCompat.from(this).areNotificationsEnabled()

fun Context.isChannelEnabled(channelId: String): Boolean {
    return when {
        !NotificationManagerCompat.from(this).areNotificationsEnabled() -> false
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
            if(TextUtils.isEmpty(channelId)) {
                false
            } else {
                // The channel is looked up under the normalized id, not the raw one passed in.
                val sanitizedChannelId = PushNotificationChannelManager.normalizeId(channelId)
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                val channel: NotificationChannel? = notificationManager?.let { it.getNotificationChannel(sanitizedChannelId) }
                // A channel the system does not know, or a missing NotificationManager, counts as
                // enabled; only an explicit IMPORTANCE_NONE disables it.
                channel === null || channel.importance != NotificationManager.IMPORTANCE_NONE
            }
        }
        else -> true
    }
}
