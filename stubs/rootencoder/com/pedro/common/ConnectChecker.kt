// Stand-in for RootEncoder (not served): what a stream tells its owner about its connection.
package com.pedro.common

interface ConnectChecker {
    fun onConnectionStarted(url: String)
    fun onConnectionSuccess()
    fun onConnectionFailed(reason: String)
    fun onDisconnect()
    fun onAuthError() {}
    fun onAuthSuccess() {}
}
