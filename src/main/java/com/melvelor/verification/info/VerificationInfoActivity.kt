/*
 * Loads the info for one user and shows it above an OK button that closes the screen. The info is
 * Compose state: it starts as null, so at first only the button shows, and setting it redraws the
 * screen. The request runs in lifecycleScope and ends with the activity. If it fails, a toast is
 * shown and the screen closes.
 */
package com.melvelor.verification.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.compose.theme.AppTheme
import com.melvelor.App
import com.melvelor.R
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.network.NetworkCallException
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import resources.stringResource

/** What a user's verification means, as the backend words it (`links.verification.info`). */
class VerificationInfoActivity : Hilt_VerificationInfoActivity() {

    /**
     * Decoded from the backend's JSON, where both fields are required.
     */
    @Serializable
    data class VerificationInfo(val title: String, val subtitle: String)

    private var info by mutableStateOf<VerificationInfo?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MelvelorTheme {
                Column(Modifier.fillMaxSize().padding(24.dp)) {
                    info?.let {
                        Text(it.title, style = AppTheme.typography.headline())
                        Text(it.subtitle, style = AppTheme.typography.body(), modifier = Modifier.padding(vertical = 16.dp))
                    }
                    PrimaryButton(Modifier.fillMaxWidth(), onClick = ::finish) { Text(stringResource(R.string.okay)) }
                }
            }
        }
        val network = App.component.coroutineNetworkHelper
        /**
         * A missing extra reads as 0, and 0 is still sent as the user id.
         */
        val userId = intent.getLongExtra(EXTRA_USER_ID, 0)
        lifecycleScope.launch {
            // The user id goes into the verification info link as text, and the answer is decoded
            // as VerificationInfo.
            runCatching { network.get(network.getLinks().verification.getInfo(userId.toString()), VerificationInfo::class) }
                .onSuccess { info = it }
                .onFailure { error ->
                    val message = (error as? NetworkCallException)?.errorResponse?.errorMessage ?: getString(R.string.error)
                    Toast.makeText(this@VerificationInfoActivity, message, Toast.LENGTH_LONG).show()
                    // Without the info there is nothing left to show.
                    finish()
                }
        }
    }

    companion object {
        /**
         * The key that start writes and onCreate reads.
         */
        private const val EXTRA_USER_ID = "userId"

        @JvmStatic
        fun start(activity: Activity, userId: Long) =
            activity.startActivity(Intent(activity, VerificationInfoActivity::class.java).putExtra(EXTRA_USER_ID, userId))
    }
}
