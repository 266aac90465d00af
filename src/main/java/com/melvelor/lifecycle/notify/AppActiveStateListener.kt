/*
 * Implementers must handle becoming active; the inactive callback defaults to doing nothing.
 */
package com.melvelor.lifecycle.notify

/** Hears when the signed-in user has the app in the foreground, and when that ends. */
interface AppActiveStateListener {
    suspend fun handleAppActive()

    suspend fun handleAppInactive() = Unit
}
