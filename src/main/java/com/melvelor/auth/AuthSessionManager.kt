/*
 * requestSignIn opens Google's sign-in screen under request code 9001. The activity's result must
 * then be passed to handleActivityResult, which turns the account task into a Single of the ID
 * token.
 */
package com.melvelor.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.melvelor.R
import io.reactivex.Single

/**
 * Google sign-in over Play services: asks for the account, and reads the account's ID token from
 * the answer. The token is issued for the backend's client id, the setting
 * `google_server_client_id`; without it, or without a signed-in account, the sign-in fails.
 */
class AuthSessionManager(private val context: Context) {

    fun requestSignIn(activity: Activity, permissions: List<String>) {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
        // Each permission string is added as an OAuth scope on top of the default sign-in with
        // email.
        permissions.forEach { options.requestScopes(Scope(it)) }
        // An empty client id asks for no ID token, so the result then fails with "No ID token".
        context.getString(R.string.google_server_client_id).takeIf { it.isNotEmpty() }?.let(options::requestIdToken)
        @Suppress("DEPRECATION")
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options.build()).signInIntent, REQUEST_SIGN_IN)
    }

    /** The ID token of the account the sign-in answered with; an error when it was cancelled or failed. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Single<String> = Single.create { emitter ->
        if (requestCode != REQUEST_SIGN_IN) return@create
        // A result for another request code returned before this point, and the Single then emits
        // nothing at all.
        GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener { task ->
            val token = task.takeIf { it.isSuccessful }?.result?.idToken
            // A task that succeeds without a token carries no exception, so the error is an
            // IllegalStateException.
            if (token != null) emitter.onSuccess(token) else emitter.onError(task.exception ?: IllegalStateException("No ID token"))
        }
    }

    private companion object {
        const val REQUEST_SIGN_IN = 9001
    }
}
