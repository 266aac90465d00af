// Stand-in for Amazon Publisher Services (APS, not served): the SDK's registration and settings.
package com.amazon.device.ads

import android.content.Context

object AdRegistration {
    @Volatile
    private var appId: String? = null

    @JvmStatic
    fun isInitialized() = appId != null

    @JvmStatic
    fun getInstance(appId: String, context: Context): AdRegistration = also { this.appId = appId }

    /**
     * These setters ignore their arguments, whereas the APS SDK applies each setting.
     */
    @JvmStatic
    fun setMRAIDSupportedVersions(versions: Array<String>) = Unit

    @JvmStatic
    fun setMRAIDPolicy(policy: MRAIDPolicy) = Unit

    @JvmStatic
    fun useGeoLocation(use: Boolean) = Unit

    @JvmStatic
    fun enableTesting(enable: Boolean) = Unit

    @JvmStatic
    fun enableLogging(enable: Boolean) = Unit
}

enum class MRAIDPolicy { AUTO_DETECT, CUSTOM, DFP, MOPUB, NONE }
