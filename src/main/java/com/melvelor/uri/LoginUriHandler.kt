/*
 * Starts the login activity with a plain intent, ignoring the link's path and parameters, and
 * always reports the link handled.
 */
package com.melvelor.uri

import android.content.Intent
import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.login.Login

/** The `login` route, which the router lets through while signed out: opens the login screen. */
class LoginUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        activity.startActivity(Intent(activity, Login::class.java))
        return true
    }
}
