/*
 * Answers from the active network's capabilities alone.
 */
package com.melvelor.network.missingconnection.logic

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Whether the device has a network connection that reaches the internet. */
class ConnectionChecker(private val context: Context) {
    fun isConnected(): Boolean {
        // No connectivity service and no active network both count as not connected.
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // This capability means the network claims internet access, not that access was validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
