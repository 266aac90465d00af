/*
 * Reads the update flag, draws the app name and the optional update notice, then routes in the
 * same pass of onCreate. With an update required it stays here. Signed out, it hands the launch
 * link to Login. Signed in, it stores the link as pending and lets LoginHelper start the session
 * before choosing Home or Login. openNext always finishes Splash after starting the next screen.
 */
package com.melvelor.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.App
import com.melvelor.R
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.home.HomeActivity
import com.melvelor.util.LoginHelper

/**
 * The launcher. It decides where the app goes next: Home when the stored session still holds,
 * otherwise Login. The network layer sends the user back here on a lost session and when the
 * backend asks for an update (`isUpdateRequired`), which ends here. A link the app was opened with
 * waits in the pending deep link until the user is signed in; signed out, Login routes it first.
 */
class Splash : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false, so a normal launch without the extra goes on to routing.
        val isUpdateRequired = intent.getBooleanExtra(EXTRA_UPDATE_REQUIRED, false)
        setContent {
            MelvelorTheme {
                Column(
                    modifier = Modifier.fillMaxSize().background(AppTheme.colors.background).padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(stringResource(R.string.app_name), style = AppTheme.typography.headline)
                    if (isUpdateRequired) {
                        Text(stringResource(R.string.update_required), style = AppTheme.typography.body, textAlign = TextAlign.Center)
                    }
                }
            }
        }
        // Only the screen is drawn: nothing is started, and Splash stays open with the notice.
        if (isUpdateRequired) return
        if (!App.component.authManager.isLoggedIn()) {
            // The launch URI rides along as the Intent's data, where Login's onResume picks it up
            // and routes it.
            openNext(Intent(this, Login::class.java).setData(intent.data))
            return
        }
        intent.data?.let(App.component.pendingDeepLink::setPendingUri)
        // The Login Intent for a failed session carries no data, so on this path the link reaches
        // the app only through setPendingUri above.
        LoginHelper().startSession(this) { result ->
            openNext(if (result is LoginSucceeded) HomeActivity.getIntent(this) else Intent(this, Login::class.java))
        }
    }

    private fun openNext(intent: Intent) {
        startActivity(intent)
        finish()
    }

    companion object {
        const val EXTRA_UPDATE_REQUIRED = "isUpdateRequired"

        /** Starts the app over at Splash, dropping every screen above it. */
        @JvmStatic
        fun show(context: Context, bundle: Bundle?) {
            // NEW_TASK together with CLEAR_TASK empties the task, so Splash becomes its only
            // screen, and NEW_TASK also lets a non-activity Context start it. A Bundle with
            // EXTRA_UPDATE_REQUIRED set to true ends at the update notice.
            val intent = Intent(context, Splash::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            bundle?.let(intent::putExtras)
            context.startActivity(intent)
        }
    }
}
