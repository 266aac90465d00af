/*
 * States of the change-password screen, from loading the account info to loaded with a pending
 * flag.
 */
package com.melvelor.password.changepassword.viewmodel

sealed interface ChangePasswordState {
    data object Loading : ChangePasswordState

    /** [showOldPasswordField] is false for accounts that were made without a password. */
    data class Loaded(val showOldPasswordField: Boolean, val isActionPending: Boolean = false) : ChangePasswordState {
        /**
         * Off while a change is pending; with the old field shown and the old password empty it is
         * off even when both new fields are filled.
         */
        fun shouldEnableButton(oldPassword: String, newPassword: String, confirmPassword: String): Boolean =
            !isActionPending && (!showOldPasswordField || oldPassword.isNotEmpty()) &&
                newPassword.isNotBlank() && confirmPassword.isNotBlank()
    }
}
