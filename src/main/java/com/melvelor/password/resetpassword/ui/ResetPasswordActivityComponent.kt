/*
 * Declares the injection method that fills a ResetPasswordActivity's injected members.
 */
package com.melvelor.password.resetpassword.ui

/** The component that [Hilt_ResetPasswordActivity] injects through. */
interface ResetPasswordActivityComponent {
    fun injectResetPasswordActivity(resetPasswordActivity: ResetPasswordActivity)
}
