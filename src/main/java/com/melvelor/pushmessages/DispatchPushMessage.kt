package com.melvelor.pushmessages

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.melvelor.AppLifecycleManager
import com.melvelor.R
import com.melvelor.login.Splash
import com.melvelor.pushmessages.inapp.NotificationSnackbarModel
import com.melvelor.pushmessages.inapp.NotificationSnackbarRepository

/**
 * Shows a push message: in the app's screen in front as the in-app notification, or else as a
 * notification on the channel of its push service, unless the user turned that channel off. Its
 * link (home when it has none) opens through Splash, as any app link from outside does.
 */
class DispatchPushMessage(
    private val context: Context,
    private val appLifecycleManager: AppLifecycleManager,
    private val channelManager: PushNotificationChannelManager,
    private val notificationManager: NotificationManagerCompat,
) {
    fun dispatch(pushMessage: PushMessage) {
        val url = pushMessage.getUrlOrDefault { "pinkapp://$it" }
        if (appLifecycleManager.resumedActivity != null) {
            NotificationSnackbarRepository.set(NotificationSnackbarModel(pushMessage.title, pushMessage.message, pushMessage.imageUrl, url))
            return
        }
        if (!context.isChannelEnabled(pushMessage.channelId)) return
        val open = Intent(Intent.ACTION_VIEW, url?.let(Uri::parse), context, Splash::class.java)
        val notification = NotificationCompat.Builder(context, channelManager.createChannel(context, pushMessage.channelId))
            .setSmallIcon(R.drawable.ic_icon_messages_filled)
            .setContentTitle(pushMessage.title)
            .setContentText(pushMessage.message)
            .setCategory(if (pushMessage.isMessageType()) NotificationCompat.CATEGORY_MESSAGE else NotificationCompat.CATEGORY_SOCIAL)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        notificationManager.notify(pushMessage.channelId, pushMessage.hashCode(), notification)
    }
}
