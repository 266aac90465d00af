package com.melvelor.login

import android.app.Activity
import android.content.Intent
import com.melvelor.classes.MelvelorActivity

/** Resets a forgotten password: the user gives their email address and a new password. */
class ForgotPassword : MelvelorActivity() {
    companion object {
        @JvmStatic
        fun start(activity: Activity) = activity.startActivity(Intent(activity, ForgotPassword::class.java))
    }
}
