/*
 * Builds a Google Play services account chooser limited to "com.google" accounts. It also shows a
 * permission notice that launches that chooser when confirmed. The chooser's result comes back to
 * the activity under request code 178, so the activity's result handling must check that same
 * code.
 */
package com.melvelor.handlers

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.AccountPicker
import com.melvelor.R

fun getAccountPickerIntent(): Intent = buildAccountChooserIntent()

fun Activity.showAccountPermissionNotice(accountPickerIntent: Intent) =
    showPermissionNoticeDialog(accountPickerIntent)

private fun buildAccountChooserIntent(): Intent =
    AccountPicker.newChooseAccountIntent(
        AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(listOf("com.google"))
            .build()
    )

private fun Activity.showPermissionNoticeDialog(accountPickerIntent: Intent) {
    // The layout is inflated with no parent and cast directly. Its root must be a TextView, or the
    // cast throws.
    val title = layoutInflater.inflate(R.layout.alert_dialog_custom_title_template, null) as TextView
    title.setText(R.string.accounts_perm_notice_title)
    // The dialog cannot be cancelled and has only one button, so dismissing it always starts the
    // account picker.
    AlertDialog.Builder(this)
        .setCustomTitle(title)
        .setMessage(R.string.accounts_perm_notice_message)
        .setPositiveButton(R.string.okay) { _, _ -> startActivityForResult(accountPickerIntent, 178) }
        .setCancelable(false)
        .show()
}
