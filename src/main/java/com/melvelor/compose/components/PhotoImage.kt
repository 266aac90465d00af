/*
 * Shows a photo through the shared image loader. Blocked photos are blurred, and a placeholder
 * surface is shown when there is no photo.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.data.ImageAssets

/** A user's photo in the rendition that fits [maxWidth]; a blocked one is blurred. */
@Composable
fun PhotoImage(
    assets: ImageAssets?,
    modifier: Modifier = Modifier,
    maxWidth: Dp = Dp.Unspecified,
    contentAlignment: Alignment = Alignment.Center,
    isBlocked: Boolean = false,
    scale: ContentScale = ContentScale.Crop,
) {
    // The caller's modifier still applies with no assets, so the empty box keeps the size the
    // caller gave.
    if (assets == null) {
        Box(modifier.background(AppTheme.colors.surfaceVariant))
        return
    }
    // Unspecified and infinite widths pass no size to the loader, because neither is a usable
    // width.
    imageAssetsComposable(
        assets = assets,
        modifier = if (isBlocked) modifier.blur(24.dp) else modifier,
        size = maxWidth.takeIf { it != Dp.Unspecified && it != Dp.Infinity },
        alignment = contentAlignment,
        contentScale = scale,
        showPlaceholder = true,
    )
}
