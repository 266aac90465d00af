package com.melvelor.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/** Registers and releases broadcast receivers, on a given context or the application's. */
interface BroadcastReceiverManager {
    fun registerReceiver(broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int): Intent?

    fun registerReceiver(context: Context, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int): Intent?

    fun unregisterReceiver(broadcastReceiver: BroadcastReceiver)

    fun unregisterReceiver(context: Context, broadcastReceiver: BroadcastReceiver)
}
