// Stand-in for Google's User Messaging Platform (not served): the consent form is a plain dialog
// whose answer is stored as an IAB TCF v2 consent string, where consent tools keep it.
package com.google.android.ump

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context) = ConsentInformation(context.applicationContext)

    /** Shows the form whatever the stored answer, which a new one replaces; [onDismissed] gets null once answered. */
    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, onDismissed: (FormError?) -> Unit) {
        val information = getConsentInformation(activity)
        if (activity.isFinishing) return onDismissed(FormError(1, "The activity is finishing"))
        val answer = { consented: Boolean ->
            TcfStore.store(activity, consented)
            information.preferences.edit().putBoolean(ConsentInformation.KEY_CHOICE, consented).apply()
            information.setStatus(ConsentInformation.ConsentStatus.OBTAINED)
            onDismissed(null)
        }
        // A two-button dialog takes the place of the SDK's web form, so the answer is all purposes
        // or none, with no per-purpose or vendor choice.
        AlertDialog.Builder(activity)
            .setTitle("Your privacy")
            .setMessage("We and our partners use data to show you personalised ads.")
            .setCancelable(false)
            .setPositiveButton("Consent") { _, _ -> answer(true) }
            .setNegativeButton("Do not consent") { _, _ -> answer(false) }
            .show()
    }
}
