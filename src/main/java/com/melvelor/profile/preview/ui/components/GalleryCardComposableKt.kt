/*
 * Lays out a profile gallery card as a two-column grid of rounded square photo tiles, each
 * forwarding taps to the caller with its Photo. galleryCard pairs each image with its position.
 * galleryImageItem uses that position to decide whether a tile is the overflow tile. imageGridItem
 * draws the photo with optional dimming and a centred icon badge.
 */
package com.melvelor.profile.preview.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.components.Grid
import com.melvelor.compose.components.PhotoImage
import com.melvelor.compose.utils.clickableItem
import com.melvelor.compose.utils.keepAspectRatio
import com.melvelor.data.Photo
import com.melvelor.icon.MelvelorIcon
import com.melvelor.profile.preview.api.ProfileCardsResponse

@Composable
fun galleryCard(
    card: ProfileCardsResponse.ProfileCard.GalleryCard,
    onPhotoClicked: (Photo) -> Unit,
    modifier: Modifier = Modifier
) {
    Grid(
        modifier = modifier.fillMaxWidth(),
        columns = 2,
        items = card.data.images.withIndex().toList(),
        verticalSpacing = 16.dp,
        horizontalSpacing = 16.dp,
    ) { item ->
        val (index, photo) = item as IndexedValue<*>
        galleryImageItem(card, photo as Photo, index, onPhotoClicked)
    }
}

@Composable
private fun galleryImageItem(
    card: ProfileCardsResponse.ProfileCard.GalleryCard,
    photo: Photo,
    index: Int,
    onPhotoClicked: (Photo) -> Unit
) {
    // Only the last image becomes the overflow tile, and only when totalAmount is positive; with
    // four images and totalAmount 7, index 3 is drawn dimmed with "+7" over it.
    if (index == card.data.images.lastIndex && card.data.totalAmount > 0) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(AppTheme.colors.surfaceVariant),
            contentAlignment = Alignment.TopStart
        ) {
            // No icon badge is passed here, so the count text is the only thing drawn over the
            // dimmed photo.
            imageGridItem(
                photo = photo,
                hasUnlockDialog = photo.unlockDialog != null,
                dimmed = true,
                iconBadge = null,
                onClick = { onPhotoClicked(photo) },
            )
            // Drawn after the image and centred in the Box, so the count sits on top of the photo.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = "+${card.data.totalAmount}",
                color = AppTheme.colors.content.primary,
                style = AppTheme.typography.headline
            )
        }
    } else {
        imageGridItem(
            photo = photo,
            hasUnlockDialog = photo.unlockDialog != null,
            dimmed = false,
            iconBadge = photo.unlockDialog?.icon,
            onClick = { onPhotoClicked(photo) },
        )
    }
}

@Composable
private fun imageGridItem(
    photo: Photo,
    hasUnlockDialog: Boolean,
    dimmed: Boolean,
    iconBadge: MelvelorIcon?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(AppTheme.colors.surfaceVariant)
            .keepAspectRatio(1f)
    ) {
        // maxWidth is the measured tile width from the BoxWithConstraints scope. Opacity drops to
        // 0.5 when the photo has an unlock dialog or the tile is dimmed, and stays at 1 otherwise.
        PhotoImage(
            assets = photo.assets,
            isBlocked = hasUnlockDialog,
            contentAlignment = photo.alignment,
            maxWidth = maxWidth,
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (hasUnlockDialog) 0.5f else if (dimmed) 0.5f else 1f)
                .clickableItem(onClick = onClick)
                .keepAspectRatio(1f)
        )

        // Drawn after the image at 60 dp in the centre, so the badge overlays the photo; a null
        // icon draws nothing.
        iconBadge?.let {
            MelvelorIconView(
                icon = iconBadge,
                modifier = Modifier
                    .size(60.dp)
                    .align(Alignment.Center),
                tint = AppTheme.colors.content.secondary
            )
        }
    }
}
