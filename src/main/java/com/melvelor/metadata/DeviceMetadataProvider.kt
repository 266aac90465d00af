/*
 * Builds a DeviceMetadata snapshot when create is called, reading the context's display metrics,
 * the Build constants and the dark-mode helper.
 */
package com.melvelor.metadata

import android.content.Context
import android.os.Build
import ui.darkmode.DarkModeHelper
import javax.inject.Inject
import kotlin.math.roundToInt

class DeviceMetadataProvider @Inject constructor(private val context: Context) {
    fun create(): DeviceMetadata {
        // The elvis throws if the resources return no display metrics, so create never builds
        // metadata without them.
        val metrics = context.resources.displayMetrics ?: throw IllegalStateException("Display metrics not available")
        val density = metrics.density
        // Pixel sizes are divided by density and rounded to the nearest integer. For example, 1080
        // px at density 2.75 gives 392.7, which rounds to 393.
        return DeviceMetadata(
                densityScalingFactor = density,
                preScaleWidth = (metrics.widthPixels / density).roundToInt(),
                preScaleHeight = (metrics.heightPixels / density).roundToInt(),
                deviceManufacturer = Build.MANUFACTURER,
                deviceBrand = Build.BRAND,
                deviceModel = Build.MODEL,
                darkMode = DarkModeHelper.isDarkModeEnabled(context)
        )
    }
}
