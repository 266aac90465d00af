/*
 * Inflates a fresh custom layout on each call and shows it with a platform Toast. Only one picture
 * appears: the assets image when assets are given, otherwise the icon.
 */
package com.melvelor.view

import android.app.Activity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.DrawableRes
import app.ui.binding.SquareToastBinding
import com.melvelor.data.ImageAssets
import com.melvelor.setVisible

/** Shows a short message over the app as the square toast: the picture [assets], else the icon. */
class ShowMelvelorToast {
    /**
     * The suppression covers the Toast view setter, which the platform has deprecated.
     */
    @Suppress("DEPRECATION")
    fun show(activity: Activity, message: String, @DrawableRes iconRes: Int, assets: ImageAssets?, durationMillis: Long?) {
        val binding = SquareToastBinding.inflate(LayoutInflater.from(activity))
        binding.messageText.text = message
        binding.assetsImage.assets = assets
        binding.assetsImage.setVisible(assets != null)
        binding.iconImage.setImageResource(iconRes)
        // The icon shows only when no assets are given and the resource id is not 0.
        binding.iconImage.setVisible(assets == null && iconRes != 0)
        // Toasts come only in short and long lengths: null or any value above 2000 ms gives long.
        // For example, 1500 gives short and 3000 gives long.
        val length = if (durationMillis != null && durationMillis <= SHORT_MILLIS) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
        Toast(activity).apply {
            view = binding.root
            duration = length
        }.show()
    }

    private companion object {
        /** How long the platform shows a short toast. */
        const val SHORT_MILLIS = 2_000L
    }
}
