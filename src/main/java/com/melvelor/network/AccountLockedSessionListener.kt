/*
 * Shows the sign-up flow with an account-locked message, then holds back repeats until
 * onAuthSuccess clears the flag that showAccountLockedMessage sets.
 */
package com.melvelor.network

import android.content.Context
import android.os.Bundle
import com.melvelor.AppLifecycleManager
import com.melvelor.data.User
import com.melvelor.sessionstate.SessionStateHandler
import com.melvelor.signup.SignUpFlowActivity
import com.melvelor.v2.V2

import javax.inject.Inject

class AccountLockedSessionListener @Inject constructor(
    private val appContext: Context,
    private val lifecycleManager: AppLifecycleManager
): SessionStateHandler() {

    private var accountLockedShown = false

    fun showAccountLockedMessage(error: String) {
        // The message is shown only while the app is resumed and neither sign-up nor login is
        // visible; a skipped call leaves the flag false, so a later call can still show it.
        if (lifecycleManager.state == AppLifecycleManager.AppLifecycleState.RESUMED &&
            !lifecycleManager.isSignUpFlowVisible &&
            !lifecycleManager.isLoginVisible &&
            !accountLockedShown
        ) {
            accountLockedShown = true

            val extras = Bundle()
            SignUpFlowActivity.addAccountLockedMessageExtra(extras, error)
            SignUpFlowActivity
                .show(appContext, extras)
        }
    }

    override fun onAuthSuccess(v2: V2?, user: User?) {
        accountLockedShown = false
    }
}
