/*
 * Starts the sign-up flow from a link, but only for a user who is signed out.
 */
package com.melvelor.uri

import android.net.Uri
import android.os.Bundle
import com.melvelor.auth.AuthManager
import com.melvelor.classes.MelvelorActivity
import com.melvelor.signup.SignUpFlowActivity

/**
 * The `signup` route: opens the sign-up for a signed-out user (the router lets `signup/optin`
 * through signed out). A signed-in user has an account already: the link is declined.
 */
class SignupUriHandler(private val authManager: AuthManager) : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // Returning false for a signed-in user leaves the link unclaimed; the flow then starts
        // with an empty Bundle, so nothing from the link reaches it.
        if (authManager.isLoggedIn()) return false
        SignUpFlowActivity.show(activity, Bundle())
        return true
    }
}
