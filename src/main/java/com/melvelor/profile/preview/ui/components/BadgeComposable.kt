/*
 * Renders a badge as a pill-shaped row: BadgeComposable picks a layout from the Badge subtype,
 * resolves the colors and passes them to one of two private layouts. Icon badges pad the whole row
 * around an optional tinted icon and title. Image badges keep the row unpadded so a 36 dp circular
 * image sits flush with the rounded end, and pad only the title. Tapping is enabled only when the
 * caller supplies onClick.
 */
package com.melvelor.profile.preview.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.Icon
import com.melvelor.compose.components.imageAssetsComposable
import androidx.compose.foundation.layout.aspectRatio
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.data.Badge
import com.melvelor.data.ImageAssets
import com.melvelor.icon.MelvelorIcon

@Composable
fun BadgeComposable(
    badge: Badge,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.primary.copy(alpha = 0.1f),
    textStyle: TextStyle = AppTheme.typography.bodySmall,
    iconSize: Dp = 24.dp,
    onClick: (() -> Unit)? = null,
) {
    when (badge) {
        is Badge.IconBadge -> {
            val iconColor = badge.icon.iconColor.toComposeColor()
            // A badge without its own color falls back to the theme primary for its title, and the
            // image branch below does the same.
            val textColor = badge.color?.let { it.toComposeColor() }
                ?: AppTheme.colors.primary

            IconBadgeComposable(
                icon = badge.icon,
                title = badge.title,
                modifier = modifier,
                iconTint = iconColor,
                iconSize = iconSize,
                textColor = textColor,
                textStyle = textStyle,
                backgroundColor = backgroundColor,
                enabled = onClick != null,
                onClick = { onClick?.invoke() },
            )
        }

        is Badge.ImageBadge -> {
            val textColor = badge.color?.let { it.toComposeColor() }
                ?: AppTheme.colors.primary

            ImageBadgeComposable(
                assets = badge.icon,
                title = badge.title,
                modifier = modifier,
                textColor = textColor,
                textStyle = textStyle,
                backgroundColor = backgroundColor,
                enabled = onClick != null,
                onClick = { onClick?.invoke() },
            )
        }
    }
}

@Composable
private fun IconBadgeComposable(
    icon: MelvelorIcon?,
    title: String?,
    modifier: Modifier = Modifier,
    iconTint: Color = AppTheme.colors.primary,
    iconSize: Dp = 24.dp,
    textColor: Color = AppTheme.colors.primary,
    textStyle: TextStyle = AppTheme.typography.bodySmall,
    backgroundColor: Color = AppTheme.colors.primary.copy(alpha = 0.1f),
    enabled: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
    onClick: () -> Unit = {},
) {
    // Order matters here: clip comes before background and clickable, so both the fill and the
    // ripple follow the circle shape. Padding comes last, so the padded margin is still part of
    // the tap area.
    Row(
        modifier = modifier
            .clip(shape = CircleShape)
            .background(color = backgroundColor)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null icon and a blank title, the row keeps only its 12 by 6 dp padding and shows
        // as an empty pill.
        if (icon != null) {
            Icon(
                drawableRes = icon.resourceId,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = iconTint
            )
        }

        // A null, empty or whitespace-only title is skipped entirely, so an icon-only badge has no
        // trailing gap from spacedBy.
        if (!title.isNullOrBlank()) {
            Text(
                text = title,
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )
        }
    }
}

@Composable
private fun ImageBadgeComposable(
    assets: ImageAssets?,
    title: String?,
    modifier: Modifier = Modifier,
    textColor: Color = AppTheme.colors.primary,
    textStyle: TextStyle = AppTheme.typography.bodySmall,
    backgroundColor: Color = AppTheme.colors.primary.copy(alpha = 0.1f),
    enabled: Boolean = false,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .clip(shape = CircleShape)
            .background(color = backgroundColor)
            .defaultMinSize(minWidth = 36.dp)
            .clickable(enabled = enabled, onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (assets != null) {
            // The image is sized to 36 dp, square and circle-clipped, so its outline matches the
            // pill's rounded end.
            imageAssetsComposable(
                assets = assets,

                modifier = Modifier
                    .size(36.dp)
                    .aspectRatio(1f)
                    .clip(shape = CircleShape),
                size = 36.dp
            )
        }

        if (!title.isNullOrBlank()) {
            Text(
                text = title,
                modifier = Modifier.padding(start = 6.dp, end = 12.dp, top = 6.dp, bottom = 6.dp),
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )
        }
    }
}
