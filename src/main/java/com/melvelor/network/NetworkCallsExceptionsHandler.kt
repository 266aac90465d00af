/*
 * Logs a failed call and shows it as a long toast on the screen's context; the composable helper
 * builds one handler per activity.
 */
package com.melvelor.network

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.melvelor.findActivity
import com.melvelor.R
import context.ScreenContext
import timber.log.Timber

/** Tells the user that a call failed, with the backend's message where it sent one. */
class NetworkCallsExceptionsHandler(private val screenContext: ScreenContext) {
    fun handle(throwable: Throwable) {
        Timber.w(throwable, "Network call failed")
        // Without a context the failure is only logged.
        val context = screenContext.context ?: return
        // A NetworkCallException always has a message, either the backend's or "HTTP status for
        // url", so the string resource only shows for other throwables.
        val message = (throwable as? NetworkCallException)?.message ?: context.getString(R.string.profile_save_failed)
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}

/** A handler for the activity the composition is shown in, made again when that changes. */
@Composable
fun rememberNetworkCallsExceptionsHandler(): NetworkCallsExceptionsHandler {
    val activity = LocalContext.current.findActivity()
    return remember(activity) { NetworkCallsExceptionsHandler(ScreenContext(activity = activity)) }
}
