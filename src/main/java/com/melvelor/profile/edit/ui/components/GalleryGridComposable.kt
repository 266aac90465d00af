/*
 * Renders the editable profile photo gallery as a grid of cells, where each cell is an add tile, a
 * finished photo, an upload in progress, or a "show more" tile. The public entry point builds a
 * GalleryGridState from plain lists and flags and turns cell taps into the matching caller
 * callback. The private overload lays the cells out with GalleryGridLayoutComposable, and each
 * cell is a GalleryImage that cross-fades between per-kind renderers. With drag and drop on, a
 * transparent second grid in a DragAndDropContainer sits over the images and handles taps,
 * deletes, drags and drops. Hovering writes a previewed order into the local imageList, and a drop
 * reports the dragged and target photos to onImagesSwapped.
 */
package com.melvelor.profile.edit.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.melvelor.R
import com.melvelor.compose.components.Icon
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.components.DragAndDropContainer
import com.melvelor.compose.components.AssetImage
import com.melvelor.compose.utils.clickableWithoutRipple
import com.melvelor.data.ImageAssets
import com.melvelor.moveItem
import app.compose.theme.AppTheme
import timber.log.Timber

/**
 * Entry point for callers that hold raw gallery data. It adapts the flat callback set to the
 * single per-cell click handler that the private overload expects.
 */
@Composable
fun GalleryGridComposable(
    images: List<ImageAssets>,
    addedPhotoIdsInLoadingState: List<Long>,
    pendingImagesUris: List<String>,
    isExpanded: Boolean,
    maxImageCount: Int,
    showNoProfilePhotoWarning: Boolean,
    onAddClick: () -> Unit,
    onExpandClick: () -> Unit,
    onCollapseClick: () -> Unit,
    onImageClick: (ImageAssets) -> Unit,
    onDeleteClicked: (ImageAssets) -> Unit,
    onImagesSwapped: (ImageAssets, ImageAssets) -> Unit,
    isDragAndDropEnabled: Boolean,
) {
    // The state is rebuilt on every recomposition. The private overload's remember is keyed on
    // state.images, so its preview order is reset only when that list stops being equal to the
    // previous one.
    val state = GalleryGridState(
        images,
        addedPhotoIdsInLoadingState,
        pendingImagesUris,
        isExpanded,
        maxImageCount,
        showNoProfilePhotoWarning,
    )

    // The when covers every ImageState kind. Both in-progress kinds map to Unit, so a tap on a
    // photo that is still uploading or processing reports nothing to the caller.
    GalleryGridComposable(
        state = state,
        onImageClick = { imageState ->
            when (imageState) {
                is GalleryGridState.ImageState.AddNew -> onAddClick()
                is GalleryGridState.ImageState.Added -> onImageClick(imageState.image)
                is GalleryGridState.ImageState.ShowMore -> onExpandClick()
                is GalleryGridState.ImageState.InProgressNew,
                is GalleryGridState.ImageState.InProgressAdded -> Unit
            }
        },
        onCollapseClick = onCollapseClick,
        onDeleteClicked = onDeleteClicked,
        onImagesSwapped = onImagesSwapped,
        isDragAndDropEnabled = isDragAndDropEnabled,
    )
}

/**
 * Tile that starts adding a photo. Its whole rounded area is the tap target, and its content
 * depends on whether the missing-profile-photo warning is shown.
 */
@Composable
private fun AddNewGalleryImageComposable(
    showNoProfilePhotoWarning: Boolean,
    onClick: (() -> Unit)?
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(12.dp))
            .clickableWithoutRipple(onClick = onClick)
            .background(AppTheme.colors.surface),
        contentAlignment = Alignment.Center
    ) {
        // The flag comes from the AddNew state itself (see GalleryImage), so the warning appears
        // inside the add tile and replaces the plus icon there.
        if (showNoProfilePhotoWarning) {
            Column(
                modifier = Modifier.padding(22.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                Icon(
                    drawableRes = R.drawable.ic_jr3_warning,
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                    tint = AppTheme.colors.warning,
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.profile_edit_gallery_no_valid_profile_photo_title),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.titleMedium,
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.profile_edit_gallery_no_valid_profile_photo_subtitle),
                    color = AppTheme.colors.textPrimary.copy(alpha = 0.5f),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.bodyMedium,
                )
            }
        } else {
            Icon(
                drawableRes = R.drawable.ic_jr3_plus,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = AppTheme.colors.textPrimary.copy(alpha = 0.5f),
            )
        }
    }
}

/**
 * Cell for a finished photo. The delete badge is drawn only when onDeleteClicked is non-null. The
 * grid passes null while drag and drop is on, and the overlay grid then draws its own badge.
 */
@Composable
private fun AddedGalleryImageComposable(
    image: GalleryGridState.ImageState.Added,
    onClick: (() -> Unit)?,
    onDeleteClicked: ((ImageAssets) -> Unit)?,
) {
    Box {
        AssetImage(
            assets = image.image,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(12.dp))
                .clickableWithoutRipple(onClick = onClick),
        )
        if (onDeleteClicked != null) {
            // Aligned to the top-end corner here. DeleteFromGalleryIcon then shifts it outward so
            // it straddles the corner.
            DeleteFromGalleryIcon(image, onDeleteClicked, Modifier.align(Alignment.TopEnd))
        }
    }
}

/**
 * Image shown under the finger while a photo is dragged. It uses a fixed 90 by 120 dp size instead
 * of fillMaxSize, so its size does not depend on any cell's bounds.
 */
@Composable
private fun GalleryImageDragPreview(image: ImageAssets) {
    val shape = RoundedCornerShape(12.dp)
    AssetImage(
        assets = image,
        modifier = Modifier
            .shadow(16.dp, shape)
            .clip(shape)
            .size(90.dp, 120.dp),
    )
}

/**
 * Existing asset that is still being processed: the asset image is shown with a semi-transparent
 * loading indicator drawn over it.
 */
@Composable
private fun InProgressAddedGalleryImageComposable(
    image: ImageAssets,
    onClick: (() -> Unit)?,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(12.dp))
            .clickableWithoutRipple(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        AssetImage(
            assets = image,
            modifier = Modifier.fillMaxSize(),
        )
        CircularLoadingIndicator(Color.White, Color.Black.copy(alpha = 0.5f))
    }
}

/**
 * New upload with no asset yet, so the picture is loaded straight from the uri string with Coil.
 * Crop scaling makes it fill the rounded cell the same way the asset-based cells do.
 */
@Composable
private fun InProgressNewGalleryImageComposable(
    uri: String,
    onClick: (() -> Unit)?,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(12.dp))
            .clickableWithoutRipple(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        AsyncImage(
            modifier = Modifier.fillMaxSize(),
            contentDescription = null,
            model = uri,
            contentScale = ContentScale.Crop
        )
        CircularLoadingIndicator(Color.White, Color.Black.copy(alpha = 0.5f))
    }
}

/**
 * Cell that opens the expanded gallery. The photo is dimmed with a 50% black layer so the label on
 * top stays readable over any image.
 */
@Composable
private fun ShowMoreGalleryImage(
    image: ImageAssets,
    label: String,
    onClick: (() -> Unit)?,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(12.dp))
            .clickableWithoutRipple(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        AssetImage(
            assets = image,
            modifier = Modifier.fillMaxSize(),
        )
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
        )
        Text(
            text = label,
            color = AppTheme.colors.inverse.textPrimary,
            style = AppTheme.typography.bodyLarge,
        )
    }
}

/**
 * Full-width "show less" row. Clicks go straight to the caller's collapse callback, not through
 * the per-cell handler.
 */
@Composable
private fun CollapseButton(
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(25))
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(R.string.profile_edit_gallery_show_less),
            style = AppTheme.typography.labelMedium,
        )

        Spacer(Modifier.width(4.dp))

        // A right-pointing chevron rotated by -90 degrees points up, which signals collapsing.
        Icon(
            drawableRes = R.drawable.ic_jr3_chevron_right,
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .rotate(-90f),
            tint = AppTheme.colors.textPrimary,
        )
    }
}

/**
 * Small round delete badge. The offset of 4 dp right and 4 dp up pushes it past the cell corner.
 * The clip comes before clickable, so the tap area is the 16 dp circle; the border and background
 * come after clickable.
 */
@Composable
private fun DeleteFromGalleryIcon(
    img: GalleryGridState.ImageState.Added,
    onClick: (ImageAssets) -> Unit,
    modifier: Modifier = Modifier,
) {
    val iconTint = AppTheme.colors.inverse.icon

    Icon(
        drawableRes = R.drawable.ic_jr3_dislike,
        contentDescription = null,
        modifier = modifier
            .offset(x = 4.dp, y = (-4).dp)
            .size(16.dp)
            .clip(CircleShape)
            .clickable {
                // Passes the underlying asset rather than the cell state, so the callback has the
                // same shape as onDeleteClicked in the public API.
                onClick.invoke(img.image)
            }
            .border(
                width = 2.dp,
                color = AppTheme.colors.inverse.textPrimary.copy(alpha = 0.1f),
                shape = CircleShape,
            )
            .background(
                color = AppTheme.colors.inverse.surface,
                shape = CircleShape,
            ),
        tint = iconTint,
    )
}

/**
 * Single cell that picks a renderer by ImageState kind. Because contentKey is the state's class,
 * the fade runs only when a cell changes kind, for example InProgressAdded becoming Added. Changes
 * of data within the same kind recompose in place without animating.
 */
@Composable
private fun GalleryImage(
    state: GalleryGridState.ImageState,
    onClick: (() -> Unit)?,
    onDeleteClicked: ((ImageAssets) -> Unit)?,
) {
    AnimatedContent(
        targetState = state,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "Animated gallery image",
        contentKey = { it::class },
    ) { targetState ->
        when (targetState) {
            is GalleryGridState.ImageState.AddNew ->
                AddNewGalleryImageComposable(targetState.showNoProfilePhotoWarning, onClick)

            is GalleryGridState.ImageState.Added ->
                AddedGalleryImageComposable(targetState, onClick, onDeleteClicked)

            is GalleryGridState.ImageState.InProgressNew ->
                InProgressNewGalleryImageComposable(targetState.imageUri.value, onClick)

            is GalleryGridState.ImageState.InProgressAdded ->
                InProgressAddedGalleryImageComposable(targetState.image, onClick)

            is GalleryGridState.ImageState.ShowMore ->
                ShowMoreGalleryImage(targetState.image, targetState.label, onClick)
        }
    }
}

/**
 * Grid that the public overload delegates to. It stacks the visible image grid and, when dragging
 * is allowed, the interactive overlay grid, with an optional collapse button underneath.
 */
@Composable
private fun GalleryGridComposable(
    state: GalleryGridState,
    onImageClick: (GalleryGridState.ImageState) -> Unit,
    onCollapseClick: () -> Unit,
    onDeleteClicked: (ImageAssets) -> Unit,
    onImagesSwapped: (ImageAssets, ImageAssets) -> Unit,
    isDragAndDropEnabled: Boolean,
) {
    val horizontalSpacing = 8.dp
    val verticalSpacing = 8.dp
    // Each cell's key is the ImageState itself, so keys follow the states' equality. Both grids
    // share this function so their cells pair up.
    val itemKey = { imageState: GalleryGridState.ImageState -> imageState }

    // Holds the order the visible grid shows. It starts as the committed state.images, drag hovers
    // replace it with a preview order, and a new state.images list resets it.
    var imageList by remember(state.images) {
        mutableStateOf(state.images)
    }

    // animateContentSize animates changes in the column's size, such as the collapse button
    // appearing or the grid changing height.
    Column(
        modifier = Modifier
            .zIndex(1f)
            .animateContentSize()
            .padding(horizontal = AppTheme.spacing.horizontalPadding, vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The Box stacks the two grids. They share spacing and key function so that each overlay
        // cell lies over its image cell.
        Box {
            // Reads imageList rather than state.images, so a drag preview reorders what is drawn
            // while the overlay keeps its own order.
            GalleryGridLayoutComposable(
                items = imageList,
                itemContent = { imageState ->
                    GalleryImage(
                        state = imageState,
                        onClick = if (!isDragAndDropEnabled) {
                            { onImageClick(imageState) }
                        } else {
                            // With drag and drop on, the visible cells get no click or delete
                            // handlers. The overlay grid provides both instead.
                            null
                        },
                        onDeleteClicked = if (isDragAndDropEnabled) null else onDeleteClicked,
                    )
                },
                itemKey = itemKey,
                horizontalSpacing = horizontalSpacing,
                verticalSpacing = verticalSpacing,
            )

            if (isDragAndDropEnabled) {
                // Transparent grid on top of the images that handles clicks, dragging and dropping
                DragAndDropContainer {
                    // The overlay lays out the committed state.images, so drag sources and drop
                    // targets keep their positions while the image grid underneath previews the
                    // move.
                    GalleryGridLayoutComposable(
                        items = state.images,
                        itemContent = { imageState ->
                            val isAdded = imageState is GalleryGridState.ImageState.Added
                            val dragAndDropModifier = if (imageState is GalleryGridState.ImageState.Added) {
                                // In the drop callback, the dropped image is the one that was
                                // dragged and imageState is the cell it lands on, so
                                // onImagesSwapped receives dragged first and target second.
                                Modifier
                                    .dragSource(
                                        imageState,
                                        { GalleryImageDragPreview(imageState.image) },
                                    )
                                    .dropTarget(
                                        { droppedImage: GalleryGridState.ImageState.Added ->
                                            onImagesSwapped(droppedImage.image, imageState.image)
                                        },
                                        { draggedImage: GalleryGridState.ImageState.Added? ->
                                            // Preview the new order while an image is dragged over this one
                                            if (draggedImage != null) {
                                                // The preview is always built from state.images, not
                                                // from imageList. Each hover therefore moves one
                                                // item from the committed order, and successive
                                                // hovers never compound. A null dragged item resets
                                                // the preview to the committed order.
                                                imageList = MoveImageInList(state.images, draggedImage, imageState)
                                            } else {
                                                imageList = state.images
                                            }
                                        },
                                    )
                            } else {
                                Modifier
                            }

                            Box(
                                Modifier
                                    .fillMaxSize()
                                    .clip(RoundedCornerShape(12.dp))
                                    .clickable(onClick = { onImageClick(imageState) })
                                    .then(dragAndDropModifier)
                            )

                            if (isAdded) {
                                // The overlay draws the delete badge itself so the badge can take
                                // taps while this grid covers the images. The isAdded check
                                // guarantees the cast succeeds.
                                DeleteFromGalleryIcon(
                                    imageState as GalleryGridState.ImageState.Added,
                                    onDeleteClicked,
                                    Modifier.align(Alignment.TopEnd),
                                )
                            }
                        },
                        itemKey = itemKey,
                        horizontalSpacing = horizontalSpacing,
                        verticalSpacing = verticalSpacing,
                    )
                }
            }
        }

        // Whether the button shows is decided inside GalleryGridState. A 12 dp gap separates it
        // from the grid.
        if (state.showCollapseButton) {
            Spacer(Modifier.height(12.dp))
            CollapseButton(onCollapseClick)
        }
    }
}

/**
 * Builds a preview order by moving one cell from its current index to the target's index. For [A,
 * B, C, D] with from = B and to = D, moveItem receives indices 1 and 3. If either item is missing,
 * indexOf returns -1 for it.
 */
private fun MoveImageInList(
    list: List<GalleryGridState.ImageState>,
    from: GalleryGridState.ImageState,
    to: GalleryGridState.ImageState
): List<GalleryGridState.ImageState> = try {
    // Any exception thrown while moving is caught below, so a failed preview never interrupts the
    // drag.
    list.moveItem(list.indexOf(from), list.indexOf(to))
} catch (e: Exception) {
    // Logs at debug level, wrapping the original exception as the cause and including both items
    // and the full list for diagnosis.
    Timber.d(
        IllegalStateException(
            "Unable to move items! origin: $from destination: $to items: $list",
            e
        )
    )
    // Returns the input unchanged, so a failed move shows the committed order instead of a partial
    // one.
    list
}
