package com.melvelor.lifecycle.notify

/** Hears when the signed-in user has the app open: at login and at each return to the foreground. */
interface AppActiveStateListener {
    suspend fun handleAppActive()
}
