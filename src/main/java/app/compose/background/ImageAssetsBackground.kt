/*
 * Draws ImageAssets behind content as a background, choosing the scale mode with one flag.
 */
package app.compose.background

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.data.ImageAssets

/**
 * An image as the background of its bounds. With [shouldCrop] it covers them and is cut at the
 * edges; without, the whole image is stretched to them.
 */
@Composable
fun ImageAssetsBackground(
    assets: ImageAssets,
    shouldCrop: Boolean,
    modifier: Modifier = Modifier,
) {
    // FillBounds ignores the aspect ratio: a 200×100 image in a 100×100 box is squashed to half
    // its width.
    imageAssetsComposable(
        assets = assets,
        modifier = modifier,
        contentScale = if (shouldCrop) ContentScale.Crop else ContentScale.FillBounds,
    )
}
