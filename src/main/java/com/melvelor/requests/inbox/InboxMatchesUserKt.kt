/*
 * Draws a fixed-size inbox tile for a matched user. The photo fills the tile, an optional dimmed
 * caption can sit over it, and an optional highlight icon sits in the top-end corner, in that
 * drawing order. The tile's frame depends on whether the highlight has an outline color: outlined
 * draws a border first and pads inside it, while notOutlined pads first and draws no border.
 * placeholderColor gives the background that shows behind the photo.
 */
package com.melvelor.requests.inbox

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.compose.utils.withClickAction
import com.melvelor.data.Photo
import com.melvelor.data.lists.UserListItem
import com.melvelor.data.orEmpty
import app.compose.theme.AppTheme

@Composable
fun InboxMatchesUserComposable(
    photo: Photo?,
    overlayText: String?,
    showOverlay: Boolean,
    highlight: UserListItem.PriorityLikeHighlight?,
    onClick: () -> Unit
) {
    val placeholderColor = placeholderColor(photo)
    val roundShape = RoundedCornerShape(12.dp)
    // Both frame modifiers apply 2 dp of padding before the layout, and a border does not change
    // size, so maxWidth here is 72 − 2×2 = 68 dp, which is the size passed to the image.
    BoxWithConstraints(
        modifier = Modifier
            .width(72.dp)
            .height(88.dp)
            .let {
                // The smart cast lets highlight be read here. A highlight with no outline color
                // still shows its icon, but it gets the unoutlined frame.
                if (highlight?.outlineColor != null) it.outlined(
                    highlight.outlineColor.toComposeColor(),
                    roundShape,
                    placeholderColor
                )
                else it.notOutlined(roundShape, placeholderColor)
            }
            .withClickAction(onClick = onClick),
        propagateMinConstraints = false,
        content = {
            imageAssetsComposable(
                assets = photo?.squareAssets.orEmpty(),
                modifier = Modifier.fillMaxSize(),
                size = maxWidth,
                alignment = photo?.alignment ?: Alignment.Center,
            )
            if (overlayText != null && showOverlay) {
                // The overlay needs both a non-null text and showOverlay. It comes after the
                // image, so it covers the image.
                Overlay(overlayText)
            }
            highlight?.apply {
                // The icon is the last child, so it is drawn above the image and the overlay. The
                // inner 2 dp padding leaves a 16 dp glyph inside the 20 dp circle.
                // Color.Transparent is passed as the fallback color for the circle.
                MelvelorIconView(
                    icon = icon,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .size(20.dp)
                        .background(icon.background.toComposeColor(Color.Transparent), CircleShape)
                        .clip(CircleShape)
                        .padding(2.dp)
                )
            }
        }
    )
}

/**
 * Dims the whole tile with the theme's contrast background at 30% alpha and centers the caption.
 */
@Composable
private fun Overlay(overlayText: String) =
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.contrast.background.copy(alpha = 0.3f)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            overlayText, modifier = Modifier
                .padding(4.dp),
            color = AppTheme.colors.contrast.foreground,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.caption,
        )
    }

/**
 * Padding comes before clip and background, so the rounded placeholder fills only the inset 68×84
 * dp area and no ring is drawn.
 */
@Composable
private fun Modifier.notOutlined(roundShape: Shape, placeholderColor: Color) =
    this
        .padding(2.dp)
        .clip(roundShape)
        .background(placeholderColor)

/**
 * The border is drawn on the full 72×88 dp outline. Clip and then padding keep the background 2 dp
 * inside it, so the border band stays visible around the photo.
 */
@Composable
private fun Modifier.outlined(outlineColor: Color, roundShape: Shape, placeholderColor: Color) =
    this
        .border(
            width = 2.dp,
            color = outlineColor,
            shape = roundShape,
        )
        .clip(roundShape)
        .padding(2.dp)
        .background(placeholderColor)

/**
 * Every branch gives neutral foreground at 60% alpha, so the id has no effect. A null photo or id
 * is treated as 0.
 */
@Composable
private fun placeholderColor(photo: Photo?) =
    when (photo?.id ?: 0) {
        0 -> AppTheme.colors.neutral.foreground.copy(alpha = 0.6f)
        1 -> AppTheme.colors.neutral.foreground.copy(alpha = 0.6f)
        else -> AppTheme.colors.neutral.foreground.copy(alpha = 0.6f)
    }
