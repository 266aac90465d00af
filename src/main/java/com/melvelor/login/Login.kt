/*
 * Keeps the sign-in form's email, password, error and busy flag as Compose state in the activity
 * and draws them through the stateless LoginComposable. A click runs login, which hands the
 * trimmed email and the password to LoginHelper and waits for its callback. Success opens Home and
 * closes this screen, and failure puts the message under the fields. The options menu comes from
 * the LoginMenuActivity base, and each resume routes any link the screen was opened with.
 */
package com.melvelor.login

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.compose.theme.AppTheme
import com.melvelor.App
import com.melvelor.R
import com.melvelor.compose.components.MelvelorPasswordTextField
import com.melvelor.compose.components.MelvelorTextField
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.home.HomeActivity
import com.melvelor.signup.SignUpFlowActivity
import com.melvelor.util.LoginHelper

/**
 * The login screen: signing in with email and password, with the login options menu. A lost
 * session does not send the user from here back to Splash.
 */
class Login : LoginMenuActivity() {

    /**
     * Compose state: every assignment, whether from the text fields' callbacks or from login,
     * redraws the form.
     */
    private var email by mutableStateOf("")
    private var password by mutableStateOf("")
    private var error by mutableStateOf<String?>(null)
    private var sending by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MelvelorTheme {
                LoginComposable(
                    email = email,
                    password = password,
                    error = error,
                    enabled = !sending && email.isNotBlank() && password.isNotBlank(),
                    onEmailChanged = { email = it },
                    onPasswordChanged = { password = it },
                    onLoginClick = ::login,
                    onSignUpClick = { SignUpFlowActivity.show(this, Bundle()) },
                )
            }
        }
    }

    /**
     * The link the app was launched with goes through the router on this screen: a route it lets
     * through signed out opens at once, one that needs a sign-in waits as the pending link.
     */
    override fun onResume() {
        super.onResume()
        // The data is cleared before it is routed, so a later resume of this same screen does not
        // route the link a second time.
        intent.data?.let { intent.data = null; App.component.openUrlAction(it.toString()) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        addLoginOptionsMenu(menu, ContextCompat.getColor(this, R.color.login_menu_icon))
        return true
    }

    /**
     * The base class's handler gets the item first, and the platform default runs only for items
     * it does not take.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        onMenuItemSelected(item) || super.onOptionsItemSelected(item)

    private fun login() {
        // A click that comes while a login is running is dropped. The enabled flag also disables
        // the button during that time.
        if (sending) return
        sending = true
        // Clears the last failure's message so it does not stay under the fields during the new
        // attempt.
        error = null
        // Only the email is trimmed and the password goes as typed. sending is reset before the
        // result is read, so after a failure the button works again.
        LoginHelper().login(this, email.trim(), password) { result ->
            sending = false
            when (result) {
                is LoginSucceeded -> {
                    startActivity(HomeActivity.getIntent(this))
                    // Finishing removes Login from the back stack, so Back from Home does not
                    // return to the form.
                    finish()
                }
                is LoginFailed -> error = result.errorMessage
            }
        }
    }
}

/**
 * Stateless: every value comes in as a parameter and every edit or click goes out through a
 * lambda, so the activity owns all the state.
 */
@Composable
private fun LoginComposable(
    email: String,
    password: String,
    error: String?,
    enabled: Boolean,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onLoginClick: () -> Unit,
    onSignUpClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.login), style = AppTheme.typography.title)
        MelvelorTextField(
            value = email,
            onValueChange = onEmailChanged,
            placeholder = stringResource(R.string.login_email),
            singleLine = true,
            keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
        )
        MelvelorPasswordTextField(
            value = password,
            onValueChange = onPasswordChanged,
            label = stringResource(R.string.lost_password_password),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        )
        // The error line takes space only when there is a message; null hides it.
        if (error != null) {
            Text(text = error, style = AppTheme.typography.body, color = AppTheme.colors.destructive())
        }
        PrimaryButton(modifier = Modifier.fillMaxWidth(), onClick = onLoginClick, enabled = enabled) {
            Text(text = stringResource(R.string.login))
        }
        TextButton(modifier = Modifier.fillMaxWidth(), onClick = onSignUpClick) {
            Text(text = stringResource(R.string.signup_no_account) + " " + stringResource(R.string.signup))
        }
    }
}
