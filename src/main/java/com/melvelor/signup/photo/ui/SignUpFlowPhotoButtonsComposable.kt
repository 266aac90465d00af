/*
 * Renders the photo slots of the sign-up flow as one horizontal row, one slot per entry in
 * photosStates, and picks each slot's content from its PhotoState. Empty, picking and failed slots
 * show a clickable plus tile that reports the slot index through onAddPhotoClick. Uploading slots
 * show the picked image under a loading indicator. Uploaded slots show the stored image with a
 * badge that reports the index through onRemovePhotoClick. The caller owns the state list and must
 * update it when the callbacks fire.
 */
package com.melvelor.signup.photo.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.melvelor.R
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.utils.optionalClickable
import com.melvelor.data.ImageAssets
import com.melvelor.data.createImageAssets
import com.melvelor.signup.photo.data.SignUpFlowPhotoState.PhotoState
import app.compose.theme.AppTheme

/**
 * Holds no state of its own, and the index given to each callback is the slot's position in
 * photosStates, so the list order decides which slot a click refers to.
 */
@Composable
fun SignUpFlowPhotoButtonsComposable(
    modifier: Modifier = Modifier,
    photosStates: List<PhotoState>,
    onAddPhotoClick: (index: Int) -> Unit = {},
    onRemovePhotoClick: (index: Int) -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 without fill gives every slot an equal share of the row, and a slot may stay
        // smaller than its share to keep its 3:4 aspect ratio.
        photosStates.forEachIndexed { index, photoState ->
            Box(
                modifier = Modifier
                    .aspectRatio(3f / 4f)
                    .weight(weight = 1f, fill = false),
                contentAlignment = Alignment.TopStart,
            ) {
                // Padding on the start, top and end leaves a margin in the outer box, so the
                // remove badge in the top-end corner can overlap the tile edge; the clip rounds
                // the corners of whichever tile is drawn inside.
                Box(
                    modifier = Modifier
                        .padding(start = 6.dp, top = 6.dp, end = 6.dp)
                        .clip(RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    when (photoState) {
                        // An upload error falls back to the same add tile as an empty slot, so the
                        // user retries by picking a photo again.
                        PhotoState.WaitingForPhotoPick,
                        PhotoState.PickingPhoto,
                        PhotoState.UploadError,
                        -> {
                            AddNewGalleryImageComposable(onClick = { onAddPhotoClick(index) })
                        }
                        is PhotoState.UploadSuccessful -> {
                            // No click handler is passed, so removal of an uploaded photo is
                            // reached only through the badge below.
                            AddedGalleryImageComposable(assets = createImageAssets(photoState.uploadedPhotoUri))
                        }
                        is PhotoState.UploadingPhoto -> {
                            // While uploading, the slot shows the locally picked URI rather than
                            // an uploaded copy.
                            InProgressGalleryImageComposable(uri = photoState.pickedPhotoUri)
                        }
                    }
                }

                // Remove badge in the top end corner of an uploaded photo
                if (photoState is PhotoState.UploadSuccessful) {
                    // Declared after the inner box, so it is drawn on top of the tile.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_jr3_dislike),
                        contentDescription = null,
                        modifier = Modifier
                            .size(26.dp)
                            .align(Alignment.TopEnd)
                            .shadow(2.dp, CircleShape)
                            .border(2.dp, AppTheme.colors.outline, CircleShape)
                            .background(AppTheme.colors.inverse.surface, shape = CircleShape)
                            .optionalClickable(onClick = { onRemovePhotoClick(index) }),
                        tint = AppTheme.colors.inverse.icon,
                    )
                }
            }
        }
    }
}

@Composable
private fun AddNewGalleryImageComposable(onClick: () -> Unit) {
    // Fills the clipped parent, whose size comes from the 3:4 outer box, so the whole slot area
    // takes the click.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface)
            .optionalClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_jr3_plus),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = AppTheme.colors.onSurface.copy(alpha = 0.5f),
        )
    }
}

/**
 * Callers in this file pass no onClick, leaving the null default.
 */
@Composable
private fun AddedGalleryImageComposable(
    assets: ImageAssets,
    onClick: (() -> Unit)? = null,
) {
    imageAssetsComposable(
        assets,
        Modifier
            .fillMaxSize()
            .optionalClickable(onClick = onClick),
    )
}

@Composable
private fun InProgressGalleryImageComposable(uri: String) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Crop scales the image to cover the tile and cuts off the overflow, so photos of any
        // shape fill the 3:4 slot.
        AsyncImage(
            model = uri,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Declared after the image, so the indicator is drawn over it.
        CircularLoadingIndicator(Color.White, Color.Black.copy(alpha = 0.5f))
    }
}
