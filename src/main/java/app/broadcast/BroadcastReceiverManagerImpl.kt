/*
 * Registers and unregisters broadcast receivers against either an injected Context or one the
 * caller supplies. The overloads without a Context delegate to the ones that take one, passing the
 * injected Context, and registration goes through ContextCompat.registerReceiver with the caller's
 * flags, returning the Intent it yields.
 */
package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.content.ContextCompat

import com.melvelor.broadcast.BroadcastReceiverManager

import javax.inject.Inject

class BroadcastReceiverManagerImpl @Inject constructor(
    private val context: Context
) : BroadcastReceiverManager {
    /**
     * A receiver must be unregistered on the same Context it was registered with.
     */
    override fun unregisterReceiver(context: Context, broadcastReceiver: BroadcastReceiver) {
        context.unregisterReceiver(broadcastReceiver)
    }

    override fun unregisterReceiver(broadcastReceiver: BroadcastReceiver) =
        unregisterReceiver(context, broadcastReceiver)

    override fun registerReceiver(
        broadcastReceiver: BroadcastReceiver,
        intentFilter: IntentFilter,
        flags: Int
    ): Intent? = registerReceiver(context, broadcastReceiver, intentFilter, flags)

    override fun registerReceiver(
        context: Context,
        broadcastReceiver: BroadcastReceiver,
        intentFilter: IntentFilter,
        flags: Int
    ): Intent? = ContextCompat.registerReceiver(
        context,
        broadcastReceiver,
        intentFilter,
        flags
    )
}
