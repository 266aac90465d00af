/*
 * Sets a new password from a reset link. The link's token query parameter and the typed password
 * are posted to the resetPassword link of the loaded V2 links while the screen shows a pending
 * state. On success it shows a confirmation toast and closes the screen. On failure it shows the
 * backend's message or a generic error and keeps the screen open for another try.
 */
package com.melvelor.password.resetpassword.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.melvelor.App
import com.melvelor.R
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.network.NetworkCallException
import com.melvelor.password.resetpassword.viewmodel.ResetPasswordState
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Sets a new password from the reset link the backend sends by e-mail: the link's `token` goes
 * with the password to the V2 `resetPassword` link.
 */
class ResetPasswordActivity : Hilt_ResetPasswordActivity() {

    /**
     * Compose state: each copy assigned here recomposes the screen, so isActionPending drives the
     * pending display.
     */
    private var state by mutableStateOf(ResetPasswordState(isActionPending = false))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MelvelorTheme {
                ResetPasswordComposable(state, onBackClick = ::finish, onResetPasswordClick = ::resetPassword)
            }
        }
    }

    private fun resetPassword(password: String) {
        // A link without a token sends an empty token instead of failing here.
        val token = intent.data?.getQueryParameter("token").orEmpty()
        state = state.copy(isActionPending = true)
        // doFinally clears the pending flag on the main thread after success or failure.
        v2Loader.load()
            .flatMapCompletable { App.component.rxNetworkHelper.request(it.links.resetPassword, mapOf("token" to token, "password" to password)) }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { state = state.copy(isActionPending = false) }
            .subscribe({
                Toast.makeText(this, R.string.reset_password_done, Toast.LENGTH_LONG).show()
                finish()
            }, { error ->
                val message = (error as? NetworkCallException)?.errorResponse?.errorMessage ?: getString(R.string.error)
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, resetLink: Uri) =
            context.startActivity(Intent(context, ResetPasswordActivity::class.java).setData(resetLink))
    }
}
