/*
 * Shows a two-button alert about notifications and passes the user's choice to a callback the
 * caller supplies; it keeps no state and needs no dependencies.
 */
package com.melvelor.pushmessages

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.melvelor.R
import javax.inject.Inject

class NotificationPromptDialog @Inject constructor() {
    fun showNotificationPrompt(
        activity: Activity,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit
    ) {
        // An Activity context is required for the dialog; dismissing it without pressing a button
        // runs neither callback.
        AlertDialog.Builder(activity)
            .setTitle(R.string.alert_notifications_title)
            .setMessage(R.string.alert_notifications_body)
            .setPositiveButton(R.string.conversation_notification_prompt_button) { _, _ ->
                positiveAction()
            }
            .setNegativeButton(R.string.later) { _, _ ->
                negativeAction()
            }.show()
    }
}
