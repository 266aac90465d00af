/*
 * Renders a card's tiles as one full-width row in which each tile takes an equal share of the
 * width. Each tile shows an optional icon, title and subtitle, and may carry a small circular
 * badge pinned over its top-right corner. HorizontalTilesComposable walks the card's items and
 * hands each one to Tile, wrapping the shared click callback so the caller gets back the exact
 * tile that was tapped. CircularBadge is drawn inside Tile's Box after the Column, so it paints on
 * top of the tile surface.
 */
package com.melvelor.navigation.profiletab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.compose.theme.AppTheme
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.utils.clickableIndication as tappable
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.compose.utils.withAlpha
import com.melvelor.icon.MelvelorIcon
import com.melvelor.navigation.profiletab.model.ProfileTabResponse.ProfileTabItem.HorizontalTilesItem.HorizontalTilesData

@Composable
fun HorizontalTilesComposable(
    card: HorizontalTilesData,
    onTileClick: (HorizontalTilesData.Tile) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Tile applies weight 1f, so with three items each gets a third of what is left after 16dp
        // side padding and two 12dp gaps. An empty list draws an empty row.
        card.items.forEach { tile ->
            Tile(tile) { onTileClick(tile) }
        }
    }
}

@Composable
private fun RowScope.Tile(tile: HorizontalTilesData.Tile, onClick: () -> Unit) {
    // Because of the 4dp padding, the badge's 4dp shift right and up lands it flush with this
    // Box's outer corner instead of spilling past the weighted slot.
    Box(
        modifier = Modifier
            .weight(1f)
            .padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Clip comes before background and tappable, so the fill and the tap indication stay
        // inside the rounded shape. The inner vertical padding comes last, so the padded area is
        // tappable too.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(AppTheme.colors.tileBackground)
                .tappable(onClick = onClick)
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The icon is optional. Its tint comes from its own iconColor, with the theme
                // foreground passed to toComposeColor.
                tile.icon?.let {
                    MelvelorIconView(
                        icon = it,
                        modifier = Modifier.size(28.dp),
                        tint = it.iconColor.toComposeColor(AppTheme.colors.foreground)
                    )
                }
                // Blank titles are skipped, so no empty Text takes space or adds a 4dp gap.
                if (tile.title.isNotBlank()) {
                    Text(
                        text = tile.title,
                        style = AppTheme.typography.title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // As with the title, a blank subtitle adds no row or spacing.
            if (tile.subtitle.isNotBlank()) {
                Text(
                    text = tile.subtitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.subtitle.withAlpha(0.5f)
                )
            }
        }
        // The badge object itself is passed as the icon. Its colors are converted without the
        // foreground argument used for the tile icon.
        tile.badge?.let { badge ->
            CircularBadge(
                backgroundColor = badge.background.toComposeColor(),
                iconColor = badge.iconColor.toComposeColor(),
                borderColor = AppTheme.colors.foreground.copy(alpha = 0.1f),
                icon = badge,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(4.dp, (-4).dp),
            )
        }
    }
}

@Composable
fun CircularBadge(
    backgroundColor: Color,
    iconColor: Color,
    borderColor: Color,
    icon: MelvelorIcon,
    modifier: Modifier = Modifier
) {
    // Fifty percent corners on a square 24dp box give a circle. Sharing the same shape between
    // clip and border keeps the border on that circle.
    val shape = RoundedCornerShape(50)
    Box(
        modifier = modifier
            .size(24.dp)
            .clip(shape)
            .background(backgroundColor)
            .border(
                width = 2.dp,
                color = borderColor,
                shape = shape
            ),
        contentAlignment = Alignment.Center
    ) {
        // A 16dp icon leaves 4dp on each side of the 24dp badge, and the 2dp border takes half of
        // that margin.
        MelvelorIconView(
            icon = icon,
            modifier = Modifier.size(16.dp),
            tint = iconColor
        )
    }
}
