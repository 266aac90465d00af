/*
 * Draws the avatars as layers of one Box rather than a Row: each layer is shifted right by overlap
 * times its index, so later avatars paint over earlier ones. Every layer is a tile filled with
 * borderColor, and the image and optional counter are inset inside it by borderWidth. With the
 * defaults, three 40dp avatars start at 0, 20 and 40dp, and the stack is 80dp wide.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melvelor.data.ImageAssets
import app.compose.theme.AppTheme

/**
 * Overlapping stack of avatars.
 *
 * Each avatar is padded inward by [borderWidth] before clipping to produce the visual
 * "ring" that surrounds each face. The last avatar optionally carries a translucent counter
 * tile drawn over its content.
 */
@Composable
fun AvatarsRow(
    avatars: List<ImageAssets>,
    avatarSize: Dp,
    modifier: Modifier = Modifier,
    borderWidth: Dp = 2.dp,
    borderColor: Color = AppTheme.colors.background,
    shape: Shape = CircleShape,
    overlap: Dp = avatarSize / 2,
    showPlaceholder: Boolean = false,
    counterText: String = "",
    counterStyle: TextStyle = AppTheme.typography.bodySmall,
    counterColor: Color = AppTheme.colors.scheme.surface.copy(alpha = 0.6f),
    counterTextColor: Color = AppTheme.colors.scheme.onSurface,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Box draws children in list order, so the first avatar sits at the bottom and the last on
        // top.
        avatars.forEachIndexed { index, assets ->
            Box(
                modifier = Modifier
                    .padding(start = overlap * index)
                    .size(avatarSize)
                    .clip(shape)
                    .background(borderColor),
                contentAlignment = Alignment.TopStart
            ) {
                // The image area is avatarSize minus twice borderWidth, so 36dp for a 40dp avatar
                // with a 2dp border. The second clip comes after the padding so that the shape
                // fits that inner area. The size argument still passes the full avatarSize.
                imageAssetsComposable(
                    assets = assets,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(borderWidth)
                        .clip(shape),
                    size = avatarSize,
                    showPlaceholder = showPlaceholder,
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
                // The counter appears only on the top layer and only when the text has a
                // non-whitespace character, so the default empty string hides it. An empty list
                // draws nothing.
                if (index == avatars.lastIndex && counterText.isNotBlank()) {
                    // Same inset as the image, so the translucent tile covers the face but leaves
                    // the frame showing.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(borderWidth)
                            .background(color = counterColor, shape = shape),
                        contentAlignment = Alignment.Center
                    ) {
                        // One line with an ellipsis keeps a long count from wrapping inside the
                        // tile.
                        Text(
                            text = counterText,
                            color = counterTextColor,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = counterStyle
                        )
                    }
                }
            }
        }
    }
}
