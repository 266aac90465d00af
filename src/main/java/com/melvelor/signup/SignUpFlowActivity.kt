package com.melvelor.signup

import android.app.Activity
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.theme.MelvelorTheme

/**
 * Host of the sign-up flow; its steps belong to the sign-up area. It shows the message it was
 * started with, such as the one telling that the account is locked.
 */
class SignUpFlowActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val message = intent.getStringExtra(EXTRA_ACCOUNT_LOCKED_MESSAGE)
        setContent {
            MelvelorTheme {
                Column(
                    modifier = Modifier.fillMaxSize().background(AppTheme.colors.background).padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    if (message != null) Text(message, style = AppTheme.typography.body, textAlign = TextAlign.Center)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_ACCOUNT_LOCKED_MESSAGE = "accountLockedMessage"

        @JvmStatic
        fun addAccountLockedMessageExtra(extras: Bundle, message: String) = extras.putString(EXTRA_ACCOUNT_LOCKED_MESSAGE, message)

        @JvmStatic
        fun show(context: Context, extras: Bundle) {
            val intent = Intent(context, SignUpFlowActivity::class.java).putExtras(extras)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
