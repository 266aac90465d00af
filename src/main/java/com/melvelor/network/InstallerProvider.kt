/*
 * Abstracts the installer lookup so callers need no package manager.
 */
package com.melvelor.network

/** Tells which store installed the app; signing failures are only tolerated off the store. */
interface InstallerProvider {
    fun isOfficialInstaller(): Boolean

    fun getInstallerName(): String?
}
