/*
 * Wraps receiver registration so that callers need no Context of their own. Both register
 * overloads take flags and return an Intent?, in the same shape as Context.registerReceiver with
 * flags.
 */
package com.melvelor.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Registers and unregisters broadcast receivers; the overloads without a Context use the
 * application's.
 */
interface BroadcastReceiverManager {
    fun unregisterReceiver(context: Context, broadcastReceiver: BroadcastReceiver)

    fun unregisterReceiver(broadcastReceiver: BroadcastReceiver)

    fun registerReceiver(
        broadcastReceiver: BroadcastReceiver,
        intentFilter: IntentFilter,
        flags: Int,
    ): Intent?

    fun registerReceiver(
        context: Context,
        broadcastReceiver: BroadcastReceiver,
        intentFilter: IntentFilter,
        flags: Int,
    ): Intent?
}
