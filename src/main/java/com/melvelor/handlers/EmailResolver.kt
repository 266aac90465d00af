/*
 * Holds only the callback the email lookup answers through. The two fun interfaces describe a
 * single address result and a list of them.
 */
package com.melvelor.handlers

/**
 * Finds the user's email address through the account picker; the activity hands the picked
 * account (request 178) to [emailCallback].
 */
class EmailResolver {
    fun interface EmailCallback {
        fun onEmailReceived(email: String?)
    }

    fun interface EmailsReceivedListener {
        fun onEmailsReceived(emails: Array<String>?)
    }

    @JvmField
    var emailCallback: EmailCallback? = null
}
