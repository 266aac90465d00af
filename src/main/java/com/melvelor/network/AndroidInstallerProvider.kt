/*
 * Asks the package manager which package installed this app and compares it with the store's
 * package.
 */
package com.melvelor.network

import android.content.Context
import javax.inject.Inject

class AndroidInstallerProvider @Inject constructor(val context: Context) : InstallerProvider {

    /**
     * Null when the platform records no installer package.
     */
    @Suppress("DEPRECATION")
    override fun getInstallerName(): String? =
        context.packageManager.getInstallerPackageName(context.packageName)

    // A missing installer compares as "null", so it does not count as the store.
    override fun isOfficialInstaller(): Boolean =
        (getInstallerName() ?: "null").equals("com.android.vending", ignoreCase = true)
}
