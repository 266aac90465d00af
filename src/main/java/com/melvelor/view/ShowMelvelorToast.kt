package com.melvelor.view

import android.app.Activity
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.melvelor.data.ImageAssets

/**
 * Shows a short message over the app. The icon and picture belong to the square toast, whose view
 * is not built yet; until then the message shows as a plain toast.
 */
class ShowMelvelorToast {
    fun show(activity: Activity, message: String, @DrawableRes iconRes: Int, assets: ImageAssets?, durationMillis: Long?) {
        val length = if (durationMillis != null && durationMillis <= SHORT_MILLIS) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
        Toast.makeText(activity, message, length).show()
    }

    private companion object {
        /** How long the platform shows a short toast. */
        const val SHORT_MILLIS = 2_000L
    }
}
