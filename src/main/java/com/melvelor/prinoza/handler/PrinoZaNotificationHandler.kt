/*
 * Decides whether to prompt for notification permission before a PrinoZa flow continues. The
 * prompt appears only when the option asks for notification permission and notifications are
 * globally disabled; otherwise the caller's continuation runs at once.
 */
package com.melvelor.prinoza.handler

import android.app.Activity
import com.melvelor.data.PrinoZa.PrinoZaOption
import com.melvelor.data.PrinoZa.PrinoZaOption.RequestPermission
import com.melvelor.pushmessages.AreNotificationsGloballyDisabled
import com.melvelor.pushmessages.GoToAppNotificationsSettings
import com.melvelor.pushmessages.NotificationPromptDialog
import javax.inject.Inject

class PrinoZaNotificationHandler @Inject constructor(
    private val areNotificationsGloballyDisabled: AreNotificationsGloballyDisabled,
    private val goToAppNotificationsSettings: GoToAppNotificationsSettings,
    private val showNotificationPermissionDialog: NotificationPromptDialog,
) {
    /**
     * @param onPermissionSkipped will be called when the notification permission is not required or when the user skips the optional permission request
     */
    fun requestNotificationPermission(
        activity: Activity,
        option: PrinoZaOption?,
        onPermissionSkipped: () -> Unit,
    ) {
        // A null option takes the else branch, so it counts as not needing permission.
        if (option?.requestPermission == RequestPermission.NOTIFICATIONS && areNotificationsGloballyDisabled()) {
            showNotificationPermissionDialog.showNotificationPrompt(
                activity = activity,
                positiveAction = {
                    goToAppNotificationsSettings(activity)
                },
                negativeAction = {
                    onPermissionSkipped()
                },
            )
        } else {
            onPermissionSkipped()
        }
    }
}
