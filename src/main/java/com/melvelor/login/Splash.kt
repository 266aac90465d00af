package com.melvelor.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.melvelor.R

/**
 * The launcher. It decides where the app goes next; the network layer sends the user back here on
 * a lost session and when the backend asks for an update (`isUpdateRequired`), which ends here.
 */
class Splash : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isUpdateRequired = intent.getBooleanExtra(EXTRA_UPDATE_REQUIRED, false)
        setContent {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.app_name))
                if (isUpdateRequired) {
                    Text(stringResource(R.string.update_required))
                }
            }
        }
    }

    companion object {
        const val EXTRA_UPDATE_REQUIRED = "isUpdateRequired"

        /** Starts the app over at Splash, dropping every screen above it. */
        @JvmStatic
        fun show(context: Context, bundle: Bundle?) {
            val intent = Intent(context, Splash::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            bundle?.let(intent::putExtras)
            context.startActivity(intent)
        }
    }
}
