/*
 * Runs the login in two stages: OAuth.login requests the token, and only once it arrives does
 * startSession load the V2 document and the user together. Both stages report through one
 * callback. failure turns every error into a LoginFailed, taking its error type and message from a
 * status code. The component is read from App each time it is used.
 */
package com.melvelor.util

import android.app.Activity
import com.melvelor.App
import com.melvelor.R
import com.melvelor.auth.OAuth
import com.melvelor.login.LoginErrorType
import com.melvelor.login.LoginFailed
import com.melvelor.login.LoginResult
import com.melvelor.login.LoginSucceeded
import com.melvelor.network.NetworkCallException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

/**
 * Signs a user in and starts their session: the token, then the V2 document and the user, then the
 * session listeners hear of the login, in the order SessionManager gives them.
 */
class LoginHelper {

    private val component get() = App.component

    fun login(activity: Activity, email: String, password: String, onResult: (LoginResult) -> Unit) {
        component.sessionManager.beforeAuth(email, password)
        component.oAuth.login(email, password, object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) = startSession(activity, onResult)

            // A token error that is not the unhandled kind counts as status 400, so it is reported
            // as wrong credentials. An unhandled one keeps its own HTTP status, and 400 or 401
            // still means wrong credentials.
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) =
                onResult(failure(activity, if (error is OAuth.TokenRequestUnhandledErrorResponse) error.httpStatus else 400, email))
        })
    }

    /** Starts the session of the stored token. */
    fun startSession(activity: Activity, onResult: (LoginResult) -> Unit) {
        // zip fails as soon as either load fails, and both results are moved to the main thread
        // before the session manager hears of them; authSuccess always runs before login.
        Single.zip(component.v2Loader.load(), component.me.refreshMe(), BiFunction { v2: com.melvelor.v2.V2, user: com.melvelor.data.User -> v2 to user })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (v2, user) ->
                component.sessionManager.authSuccess(v2, user)
                component.sessionManager.login(user, activity)
                onResult(LoginSucceeded(user))
            }, { error ->
                onResult(failure(activity, (error as? NetworkCallException)?.status ?: OAuth.NETWORK_ERROR, null))
            })
    }

    private fun failure(activity: Activity, status: Int, authName: String?): LoginFailed {
        val type = when (status) {
            400, 401 -> LoginErrorType.CREDENTIALS
            OAuth.NETWORK_ERROR -> LoginErrorType.NETWORK
            else -> LoginErrorType.SERVER
        }
        val message = when (type) {
            LoginErrorType.CREDENTIALS -> R.string.login_usernameorpasswordwrong
            LoginErrorType.NETWORK -> R.string.error
            LoginErrorType.SERVER -> R.string.error_internal_server
        }
        return LoginFailed(activity.getString(message), type, authName, authCodeAvailable = false, dialog = null)
    }
}
