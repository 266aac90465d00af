// Stand-in for RootEncoder (not served): what a stream tells about its connection.
package com.pedro.common

interface ConnectChecker {
    fun onConnectionStarted(url: String)

    fun onConnectionSuccess()

    fun onConnectionFailed(reason: String)

    fun onDisconnect()
}
