/*
 * Renders a profile image card with an optional unlock overlay. ImageCardComposable clips the
 * card's photo to rounded corners and hands it to ProfilePreviewImageComposable, which wraps
 * everything in MelvelorTheme and forwards its arguments to ProfilePreviewImageContent. That
 * function sizes a BoxWithConstraints and calls photoBoxContent, which stacks the image, the
 * caller's content slot and, for photos with an unlockDialog, a PhotoBlockerView. Taps on the
 * image report the photo through onPhotoClicked, and taps on the blocker's action report it
 * through onActionClicked.
 */
package com.melvelor.profile.preview.ui.components

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.PhotoImage
import app.compose.theme.AppTheme
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.optionalAspectRatio
import com.melvelor.data.Photo
import com.melvelor.profile.blocker.view.PhotoBlockerView
import com.melvelor.profile.preview.api.ProfileCardsResponse

@Composable
fun ImageCardComposable(
    card: ProfileCardsResponse.ProfileCard.ImageCard,
    onPhotoClicked: (Photo) -> Unit,
    onActionClicked: (Photo) -> Unit,
    modifier: Modifier = Modifier
) {
    // The value 1f is passed as aspectRatio, a width-to-height ratio of one, so every image card
    // asks for a square box.
    val imageSize = 1f

    // Clipping here rounds the corners of both the image and any blocker overlay drawn inside it,
    // because they are all children of this box.
    Box(
        modifier = modifier.fillMaxSize().clip(RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        ProfilePreviewImageComposable(
            photo = card.data.image,
            onActionClicked = onActionClicked,
            onPhotoClicked = onPhotoClicked,
            aspectRatio = imageSize,
        )
    }
}

/**
 * Default values are evaluated at the call site before MelvelorTheme is entered, so
 * backgroundColor comes from AppTheme outside that wrapper. The remembered interactionSource keeps
 * the same instance across recompositions. When onPhotoClicked is null, the image stays clickable
 * but the click does nothing.
 */
@Composable
fun ProfilePreviewImageComposable(
    photo: Photo,
    onActionClicked: (Photo) -> Unit,
    modifier: Modifier = Modifier,
    onPhotoClicked: ((Photo) -> Unit)? = null,
    aspectRatio: Float? = null,
    topPadding: Dp = 0.dp,
    bottomPadding: Dp = 0.dp,
    scale: ContentScale = ContentScale.Crop,
    alignment: Alignment = photo.alignment,
    backgroundColor: Color = AppTheme.colors.background,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit = {},
    enabled: Boolean = true,
) {
    MelvelorTheme(true) {
        ProfilePreviewImageContent(
            modifier = modifier,
            aspectRatio = aspectRatio,
            backgroundColor = backgroundColor,
            photo = photo,
            interactionSource = interactionSource,
            enabled = enabled,
            onPhotoClicked = onPhotoClicked,
            alignment = alignment,
            scale = scale,
            content = content,
            onActionClicked = onActionClicked,
            topPadding = topPadding,
            bottomPadding = bottomPadding
        )
    }
}

@Composable
private fun ProfilePreviewImageContent(
    modifier: Modifier,
    aspectRatio: Float?,
    backgroundColor: Color,
    photo: Photo,
    interactionSource: MutableInteractionSource,
    enabled: Boolean,
    onPhotoClicked: ((Photo) -> Unit)?,
    alignment: Alignment,
    scale: ContentScale,
    content: @Composable () -> Unit,
    onActionClicked: (Photo) -> Unit,
    topPadding: Dp,
    bottomPadding: Dp
) {
    // Modifier order matters here: the aspect ratio is applied before background, so the fill
    // covers only the ratio-constrained area. BoxWithConstraints supplies the maxWidth that
    // photoBoxContent passes to PhotoImage.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .optionalAspectRatio(aspectRatio)
            .background(backgroundColor)
    ) {

        photoBoxContent(
            photo,
            interactionSource,
            enabled,
            onPhotoClicked,
            alignment,
            scale,
            content,
            onActionClicked,
            topPadding,
            bottomPadding,
            aspectRatio
        )
    }
}

@Composable
private fun BoxWithConstraintsScope.photoBoxContent(
    photo: Photo,
    interactionSource: MutableInteractionSource,
    enabled: Boolean,
    onPhotoClicked: ((Photo) -> Unit)?,
    alignment: Alignment,
    scale: ContentScale,
    content: @Composable (() -> Unit),
    onActionClicked: (Photo) -> Unit,
    topPadding: Dp,
    bottomPadding: Dp,
    aspectRatio: Float?
) {
    val assets = photo.assets
    val maxWidth = this.maxWidth
    // The same unlockDialog check later decides whether the overlay is drawn, so the image's
    // blocked flag and the overlay always agree.
    val isBlocked = photo.unlockDialog != null
    val indication = LocalIndication.current
    // Keying on onPhotoClicked and photo keeps one click lambda across recompositions and rebuilds
    // it only when either key changes.
    val onClick = remember<() -> Unit>(onPhotoClicked, photo) {
        { onPhotoClicked?.invoke(photo) }
    }
    PhotoImage(
        assets = assets,
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource,
                indication = indication,
                enabled = enabled,
                onClick = onClick
            )
            .let {
                // A non-null ratio is applied to the image as well as to the outer box. A null
                // ratio leaves the modifier chain unchanged.
                aspectRatio?.let { ratio ->
                    it.optionalAspectRatio(ratio)
                } ?: it
            },
        maxWidth = maxWidth,
        contentAlignment = alignment,
        isBlocked = isBlocked,
        scale = scale,
    )
    // Children of this box stack in call order, so content draws above the image and below the
    // blocker.
    content()
    // matchParentSize covers the box without changing its measured size. The background is set
    // before the padding, so the tint fills the whole area while the blocker is inset. For
    // example, topPadding 16.dp plus 32.dp gives a 48.dp top inset.
    if (photo.unlockDialog != null) {
        // Half-transparent overlay that blocks the photo until it is unlocked
        PhotoBlockerView(
            dialogResponse = photo.unlockDialog,
            onActionClicked = { onActionClicked(photo) },
            modifier = Modifier
                .matchParentSize()
                .background(AppTheme.colors.background.copy(alpha = 0.5f))
                .padding(top = topPadding, bottom = bottomPadding)
                .padding(32.dp),
        )
    }
}
