/*
 * Tracks whether a reset request is running and decides when a new password may be submitted.
 */
package com.melvelor.password.resetpassword.viewmodel

data class ResetPasswordState(
    val isActionPending: Boolean,
) {
    fun canSubmit(newPassword: String): Boolean {
        if (isActionPending) return false

        return !newPassword.isBlank()
    }
}
