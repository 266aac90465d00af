/*
 * Renders one user-list grid cell as a photo card with overlays and a caption. The card's height
 * follows a ratio derived from the photo id. The gradient, lock, badge, like icon and priority
 * icon are stacked over the image, and the name, age and location text sits at the bottom-left.
 * The one piece of local state, imageRevealed, is set by the image loader's success callback and
 * decides when the bottom gradient appears. The card's doubleClickable modifier receives onClick
 * and onDoubleClick, while the priority icon routes taps to onIconClick; the private helpers each
 * draw one overlay using AppTheme colors and typography.
 */
package userlist.announcement

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import androidx.compose.ui.res.stringResource
import app.compose.theme.AppTheme

import com.melvelor.R
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.components.VerificationBadge
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.utils.doubleClickable
import com.melvelor.compose.utils.withClickAction
import com.melvelor.compose.utils.toComposeColorOrNull
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.data.Photo
import com.melvelor.data.User
import com.melvelor.icon.MelvelorIcons
import com.melvelor.data.orEmpty
import com.melvelor.userlist.data.UserListResponse

import helper.AgeCalculator

@Composable
fun UserGridItemComposable(item: UserListResponse.UserListItem, onClick: () -> Unit, onDoubleClick: () -> Unit, onIconClick: () -> Unit) {
    // Width fills the cell and height is width divided by this ratio, so a 9/16 ratio gives a card
    // 16/9 times as tall as it is wide.
    val aspectRatio = item.user.picture.aspectRatio()
    val placeholderColor = item.user.picture.placeholderColor()
    // Starts false and is only set true by the loader's onSuccess below; nothing in this
    // composable resets it.
    val imageRevealed = remember { mutableStateOf(false) }
    val cornerShape = RoundedCornerShape(16.dp)

    BoxWithConstraints(modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(aspectRatio)
        .let {
            // Both branches leave the photo inset by 3dp, so cells with and without an outline
            // show the same image area. With an outline, the border is drawn at the outer edge
            // before clipping and padding, so the photo sits inside the border.
            if (item.priorityLikeHighlight?.outlineColor != null) {
                it
                    .border(3.dp, item.priorityLikeHighlight?.outlineColor.toComposeColor(), cornerShape)
                    .clip(cornerShape)
                    .padding(3.dp)
                    .background(placeholderColor)
            } else {
                it
                    .padding(3.dp)
                    .clip(cornerShape)
                    .background(placeholderColor)
            }
        }
        .doubleClickable(onClick, onDoubleClick)
    ) {
        val detail = item.image.orEmpty()
        // Read from the BoxWithConstraints scope and passed as the loader's size, so the image is
        // requested at the cell's actual width.
        val maxWidth = maxWidth
        imageAssetsComposable(
            assets = detail,
            modifier = Modifier.fillMaxSize().let { if (item.blurImage) it.blur(24.dp) else it },
            size = maxWidth.value.dp,
            alignment = item.imageAlignment,
            onSuccess = { imageRevealed.value = true },
        )
        // Waiting for a successful load keeps the dark gradient off the plain placeholder, while
        // preview tools, which may not load images, still show it.
        if (imageRevealed.value || LocalInspectionMode.current) {
            BottomGradient(Modifier.align(Alignment.BottomCenter))
        }

        // Children of the Box draw in order, so the lock covers the image and gradient but sits
        // under the badge, like icon, priority icon and caption.
        if (item.showLockOverlay) {
            LockOverlay()
        }

        // With no alignment given, the badge takes the Box's default top-start corner, where the
        // card's rounded clip shapes its outer corner.
        item.badge?.let {
            ItemBadge(it)
        }
        LikeIcon(item.showLikeIcon, Modifier.align(Alignment.BottomEnd))
        // The priority icon's background color falls back to transparent when its value can't be
        // converted.
        item.priorityLikeHighlight?.let {
            MelvelorIconView(it.icon,
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(6.dp)
                    .size(32.dp)
                    .background(it.icon.background.toComposeColor(Color.Transparent), CircleShape)
                    .clip(CircleShape)
                    .withClickAction(onClick = onIconClick)
                    .padding(4.dp),
            )
        }
        Column(Modifier
            .align(Alignment.BottomStart)
            .padding(8.dp)) {
            // liveStatus is nullable, so null is treated the same as not live.
            if (item.user.liveStatus == true) {
                LiveBadge()
                Spacer(Modifier.height(4.dp))
            }
            // A non-filling weight lets the name shrink and ellipsize, so the verification badge
            // and online dot stay visible next to a long name.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = item.user.nameAndAgeLabel(),
                    color = AppTheme.getColors().onImage().primary(),
                    style = AppTheme.getTypography().title(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, false)
                )
                if (item.showVerificationBadge) {
                    VerificationBadge(16.dp)
                }
                if (item.showOnlineIndicator) {
                    OnlineStatusIcon()
                }
            }
            Text(
                text = item.user.locationCaption.orEmpty(),
                color = AppTheme.getColors().onImage().primary(),
                style = AppTheme.getTypography().body(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f, false)
            )
        }
    }
}

// Ratio between 9/16 and 9/9, derived from the photo id
@Composable
private fun Photo?.aspectRatio(): Float {
    return when {
        // A null photo gives 9/16 = 0.5625. Otherwise id % 8 adds 0 to 7 to the divisor: id 3
        // gives 9/12 = 0.75 and id 8 gives 9/9 = 1.
        this == null -> 9f / 16f
        else -> 9f / (id % 8 + 9f)
    }
}

@Composable
private fun User.nameAndAgeLabel(): String {
    // A null age counts as 0, so the age is shown only when it is 1 or more. For example, name
    // "Ana" with age 27 passes ["Ana", "27"] with a space separator to
    // AgeCalculator.localizedJoin; otherwise only the name is shown.
    return if ((age ?: 0) >= 1) {
        AgeCalculator.localizedJoin(LocalContext.current, arrayOf(name.orEmpty(), age.toString()), " ")
    } else {
        name.orEmpty()
    }
}

@Composable
private fun Photo?.placeholderColor() = when (this?.id ?: 0) {
    0 -> AppTheme.getColors().neutral().primary().copy(alpha = 0.6f)
    1 -> AppTheme.getColors().neutral().primary().copy(alpha = 0.6f)
    else -> AppTheme.getColors().neutral().primary().copy(alpha = 0.6f)
}

@Composable private fun BottomGradient(modifier: Modifier) {
    // Fades from transparent at the top of the 80dp strip to half-opaque black at the card's
    // bottom, behind the caption and like icon.
    val gradient = Brush.verticalGradient(0f to Color.Transparent, 1f to Color.Black.copy(alpha = 0.5f))
    Box(modifier.height(80.dp).fillMaxWidth().background(gradient))
}

@Composable
private fun ItemBadge(badge: UserListResponse.UserListItem.Badge) {
    // The colors are parsed once per badge. A missing or unconvertible value falls back to the
    // theme's onAccent text color and accent background.
    val color = remember(badge) { badge.color?.let(::toComposeColorOrNull) }
    val colorHighlight = remember(badge) { badge.colorHighlight?.let(::toComposeColorOrNull) }
    Text(
        text = badge.label,
        color = color ?: AppTheme.getColors().onAccent(),
        style = AppTheme.getTypography().label(),
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 0.dp))
            .background(colorHighlight ?: AppTheme.getColors().accent())
            .padding(horizontal = 10.dp, vertical = 8.dp)
    )
}

@Composable
private fun LikeIcon(visible: Boolean, modifier: Modifier) {
    // Fades in with a spring of damping ratio 0.2 and fades out with a default tween.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(spring(0.2f)),
        exit = fadeOut(tween())
    ) { MelvelorIconView(MelvelorIcons.heart.filled, Modifier.padding(8.dp).size(24.dp), AppTheme.getColors().primary()) }
}

@Composable
private fun LiveBadge() {
    Text(
        text = stringResource(R.string.user_list_live_badge),
        color = AppTheme.getColors().onImage().primary(),
        style = AppTheme.getTypography().labelSmall(),
        modifier = Modifier
            .clip(RoundedCornerShape(6f.dp))
            .background(AppTheme.getColors().liveBadge())
            .padding(horizontal = 6f.dp, vertical = 2.dp)
    )
}

@Composable
private fun LockOverlay() {
    // The padlock is centered over the whole card.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Icon(
            painterResource(R.drawable.ic_jr3_padlock),
            null,
            Modifier.size(32.dp),
            tint = AppTheme.getColors().neutral().secondary().copy(alpha = 0.5f)
        )
    }
}

@Composable
private fun OnlineStatusIcon() {
    // A solid ColorPainter clipped to a 10dp circle draws the online dot in the theme's online
    // color.
    Image(ColorPainter(AppTheme.getColors().online()), null, Modifier.size(10.dp).clip(CircleShape))
}
