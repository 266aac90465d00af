/*
 * Keeps the email, the new password and a busy flag as Compose state and feeds them to
 * ForgotPasswordComposable, which reports edits and clicks back. On submit, resetPassword loads
 * the V2 links, sends both values in one request to the resetPassword link, and comes back on the
 * main thread to show a toast. Success closes the screen and failure unlocks the form again. The
 * busy flag backs both the button's enabled state and the guard in resetPassword, so only one
 * request runs at a time.
 */
package com.melvelor.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.network.NetworkCallException
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Resets a forgotten password: the user gives their email address and a new password, which go to
 * the V2 `resetPassword` link; the backend mails a reset link that opens `ResetPasswordActivity`.
 */
class ForgotPassword : MelvelorActivity() {

    private var email by mutableStateOf("")
    private var password by mutableStateOf("")
    private var sending by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MelvelorTheme {
                ForgotPasswordComposable(
                    email = email,
                    password = password,
                    onEmailChanged = { email = it },
                    onPasswordChanged = { password = it },
                    enabled = !sending && email.isNotBlank() && password.isNotBlank(),
                    onChangePasswordClick = ::resetPassword,
                    onCloseClick = ::finish,
                )
            }
        }
    }

    private fun resetPassword() {
        // Repeats the button's enabled rule, so a second tap during a request, or a call with a
        // blank field, does nothing.
        if (sending || email.isBlank() || password.isBlank()) return
        sending = true
        val params = mapOf("email" to email.trim(), "password" to password)
        v2Loader.load()
            .flatMapCompletable { App.component.rxNetworkHelper.request(it.links.resetPassword, params) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Toast.makeText(this, R.string.reset_password_link_sent, Toast.LENGTH_LONG).show()
                finish()
            }, { error ->
                sending = false
                // Shows the server's own message when the failure is a NetworkCallException that
                // carries one, and the generic error text otherwise.
                val message = (error as? NetworkCallException)?.errorResponse?.errorMessage ?: getString(R.string.error)
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            })
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) = activity.startActivity(Intent(activity, ForgotPassword::class.java))
    }
}
