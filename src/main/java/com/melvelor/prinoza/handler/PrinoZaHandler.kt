/*
 * Owns the helpers and listener for backend dialogs on one screen. show either pushes a
 * full-screen fragment onto the activity's back stack, or dismisses the current alert and shows a
 * new one through PrinoZaDisplay, remembering it. Options chosen go to handleOption, activity
 * results go to vipHandler, and cancellations reach listener through tracker.
 */
package com.melvelor.prinoza.handler

import android.app.Dialog
import android.content.Context
import android.content.Intent
import com.melvelor.data.PrinoZa
import com.melvelor.data.PrinoZa.PrinoZaOption
import com.melvelor.handleOption
import androidx.fragment.app.FragmentActivity
import com.melvelor.prinoza.ui.FullScreenPrinoZaFragment
import com.melvelor.prinoza.ui.PrinoZaDisplay
import com.melvelor.pushmessages.AreNotificationsGloballyDisabled
import com.melvelor.pushmessages.GoToAppNotificationsSettings
import com.melvelor.pushmessages.NotificationPromptDialog
import java.util.UUID

/**
 * Runs the backend's dialogs (PrinoZa) for one screen: it shows them, one at a time, and carries
 * out the options chosen. Options may open other screens; their results come back through
 * [onActivityResult] and are told to [listener].
 */
class PrinoZaHandler(val context: Context) {

    val vipHandler = PrinoZaVipHandler()

    val urlHandler = PrinoZaUrlHandler()

    /**
     * Built from the application context so the checks do not hold the screen's context.
     */
    val notificationHandler = PrinoZaNotificationHandler(
        AreNotificationsGloballyDisabled(context.applicationContext),
        GoToAppNotificationsSettings(),
        NotificationPromptDialog(),
    )

    /**
     * Starts as the no-op NONE, so callers never need a null check.
     */
    var listener: PrinoZaListener = PrinoZaListener.NONE

    val tracker = Tracker()

    /** Set while a shown dialog is dismissed to make room for the next one. */
    var isReplacingDialog = false
        private set

    /**
     * The alert that show last displayed; full-screen dialogs are never stored here.
     */
    private var currentDialog: Dialog? = null

    fun setCurrentDialog(dialog: Dialog?) {
        currentDialog = dialog
    }

    /**
     * Shows [prinoZa] in place of the dialog shown before: one with a picture over the whole
     * screen (on an app screen, until an option or back takes it away), any other as an alert.
     */
    fun show(prinoZa: PrinoZa): Dialog? {
        // The full-screen path needs a FragmentActivity; with any other context, dialogs with
        // pictures fall back to an alert.
        val activity = context as? FragmentActivity
        if (prinoZa.imageAssets != null && activity != null) {
            // Added over android.R.id.content and onto the back stack, so back pops it.
            // commitAllowingStateLoss also commits after state was saved, when the change may be
            // lost on restore.
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, FullScreenPrinoZaFragment.newInstance(prinoZa), FullScreenPrinoZaFragment.TAG)
                .addToBackStack(FullScreenPrinoZaFragment.TAG)
                .commitAllowingStateLoss()
            // No Dialog exists for a fragment, and the current alert is left as it is.
            return null
        }
        // The flag is true only across the synchronous dismiss call.
        isReplacingDialog = true
        currentDialog?.dismiss()
        isReplacingDialog = false
        // Each alert gets a fresh tracking id and a no-op callback, and becomes the current
        // dialog.
        return PrinoZaDisplay(this).show(prinoZa, {}, UUID.randomUUID()).also { currentDialog = it }
    }

    fun onOptionClicked(dialog: PrinoZa, option: PrinoZaOption, trackingId: UUID) = handleOption(option)

    /** True when the result answered an option of a dialog shown here. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        vipHandler.handleActivityResult(requestCode, resultCode, data, listener)

    inner class Tracker {
        // The option is null: a cancel applies to the dialog as a whole, not to one option.
        fun onCancelled(dialog: PrinoZa, trackingId: UUID) = listener.onCancelled(null, dialog)
    }

    /** Hears how an option the user chose ended. */
    interface PrinoZaListener {
        fun onSuccess(option: PrinoZaOption, params: Map<String, String>?, dialog: PrinoZa?)

        fun onCancelled(option: PrinoZaOption?, dialog: PrinoZa?)

        companion object {
            val NONE = object : PrinoZaListener {
                override fun onSuccess(option: PrinoZaOption, params: Map<String, String>?, dialog: PrinoZa?) = Unit

                override fun onCancelled(option: PrinoZaOption?, dialog: PrinoZa?) = Unit
            }
        }
    }
}
