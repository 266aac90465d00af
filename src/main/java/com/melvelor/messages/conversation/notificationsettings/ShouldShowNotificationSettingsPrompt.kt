/*
 * Answers, with a side effect, whether the notifications prompt should show now, from the cache's
 * asked flag and the system's notification setting.
 */
package com.melvelor.messages.conversation.notificationsettings

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.melvelor.pushmessages.permissions.NotificationsPermissionRequestCache

/** After a text sent, the prompt to turn notifications on shows once a session, while they are off. */
class ShouldShowNotificationSettingsPrompt(
    private val context: Context,
    private val cache: NotificationsPermissionRequestCache,
) {
    /**
     * A true answer sets cache.asked, so call this only where the prompt will then be shown. While
     * notifications are on nothing is recorded, so a later call after the user turns them off can
     * still return true.
     */
    operator fun invoke(): Boolean {
        if (cache.asked || NotificationManagerCompat.from(context).areNotificationsEnabled()) return false
        cache.asked = true
        return true
    }
}
