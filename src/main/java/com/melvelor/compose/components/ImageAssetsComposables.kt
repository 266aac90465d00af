package com.melvelor.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import coil.transform.CircleCropTransformation
import app.compose.theme.AppTheme
import com.melvelor.compose.utils.rememberImageAssetsRequest
import com.melvelor.data.ImageAssets

/**
 * Loads an ImageAssets image asynchronously. Size and circle shape the request; showPlaceholder
 * fills the space while loading; the other parameters pass unchanged to AsyncImage.
 */
@Composable
fun imageAssetsComposable(
    assets: ImageAssets,
    modifier: Modifier = Modifier,
    size: Dp? = null,
    alignment: Alignment = Alignment.Center,
    circle: Boolean = false,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    colorFilter: ColorFilter? = null,
    showPlaceholder: Boolean = false,
    blur: Boolean = false,
    /** An image that text is laid over, such as a count of more members: it is blurred too. */
    selected: Boolean = false,
    onSuccess: () -> Unit = {}
) {
    val imageRequest = rememberImageAssetsRequest(assets, size) {
        if (circle) transformations(CircleCropTransformation())
    }
    // The loader's success state is dropped, so the caller's onSuccess gets no arguments.
    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        modifier = if (blur || selected) modifier.blur(16.dp) else modifier,
        placeholder = if (showPlaceholder) ColorPainter(AppTheme.colors.surfaceVariant) else null,
        onSuccess = { onSuccess() },
        alignment = alignment,
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}
