/*
 * Holds a snapshot of display size, density, device identity and the dark-mode flag. It turns that
 * snapshot into a flat map of string keys to string values.
 */
package com.melvelor.metadata

data class DeviceMetadata(
        private val densityScalingFactor: Float,
        private val preScaleWidth: Int,
        private val preScaleHeight: Int,
        private val deviceManufacturer: String,
        private val deviceBrand: String,
        private val deviceModel: String,
        private val darkMode: Boolean
) {
    /**
     * Keys match the property names. Numbers and the flag are converted with toString, so a
     * density of 2.75 becomes "2.75" and darkMode becomes "true" or "false".
     */
    fun toMap() = mapOf(
            "densityScalingFactor" to densityScalingFactor.toString(),
            "preScaleWidth" to preScaleWidth.toString(),
            "preScaleHeight" to preScaleHeight.toString(),
            "deviceManufacturer" to deviceManufacturer,
            "deviceBrand" to deviceBrand,
            "deviceModel" to deviceModel,
            "darkMode" to darkMode.toString()
    )

    /**
     * Overridden so the printed name differs from the class name. All fields appear even though
     * they are private.
     */
    override fun toString(): String =
            "MelvelorDeviceMetadata(densityScalingFactor=$densityScalingFactor, preScaleWidth=$preScaleWidth, " +
                    "preScaleHeight=$preScaleHeight, deviceManufacturer=$deviceManufacturer, deviceBrand=$deviceBrand, " +
                    "deviceModel=$deviceModel, darkMode=$darkMode)"
}
