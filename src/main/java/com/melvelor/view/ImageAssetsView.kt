/*
 * Lets classic layouts show ImageAssets through Compose. Both properties are Compose state, so
 * setting either one recomposes the view without a manual invalidate.
 */
package com.melvelor.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.AbstractComposeView
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.data.ImageAssets

/** A picture from the backend's [assets], for layouts; none draws nothing. */
class ImageAssetsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {
    var assets: ImageAssets? by mutableStateOf(null)
    private var blurred by mutableStateOf(false)

    /** Blurs the picture, as a chat does with one that may be reported until it is tapped. */
    fun setBlurEnabled(enabled: Boolean) {
        blurred = enabled
    }

    @Composable
    override fun Content() {
        // The blur modifier goes after fillMaxSize, and the whole call is skipped when assets is
        // null, so no empty slot is drawn.
        assets?.let { imageAssetsComposable(it, Modifier.fillMaxSize().then(if (blurred) Modifier.blur(BLUR) else Modifier)) }
    }

    private companion object {
        /**
         * Given in dp, so how soft the blur looks scales with screen density.
         */
        val BLUR = 24.dp
    }
}
