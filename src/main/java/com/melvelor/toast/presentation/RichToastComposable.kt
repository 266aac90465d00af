/*
 * Draws a rich toast in Jetpack Compose as one of two layouts, chosen by RichToastComposable from
 * the toast's subtype. The compact layout is a shadowed pill with an optional leading icon, one
 * line of text and an optional circled click icon. The default layout is a bordered card with an
 * optional round thumbnail, wrapping text and an optional trailing arrow. In both, the whole row
 * calls the caller's onClick, and the text passes through annotate before display.
 */
package com.melvelor.toast.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import com.melvelor.R
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.utils.annotate
import com.melvelor.data.ImageAssets
import com.melvelor.icon.MelvelorIcon
import com.melvelor.toast.data.RichToast
import app.compose.theme.AppTheme

/**
 * Modifier order matters: the outer 16.dp padding acts as a margin outside the shadow, the shadow
 * comes before clip so it is not cut off, and clickable follows clip so the ripple stays inside
 * the rounded shape while the inner padding is still tappable.
 */
@Composable
fun CompactRichToastComposable(icon: MelvelorIcon?, clickIcon: MelvelorIcon?, text: String, onClick: () -> Unit) {
    val shape = RoundedCornerShape(36.dp)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .shadow(
                elevation = 10.dp,
                shape = shape,
            )
            .clip(shape)
            .background(AppTheme.colors.compactToastBackground)
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp, horizontal = 10.dp)
    ) {
        icon?.let {
            MelvelorIconView(
                icon = icon,
                tint = AppTheme.colors.content.onCompactToast,
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape),
            )
        }
        // This 4.dp gap is drawn even when icon is null.
        Spacer(modifier = Modifier.size(4.dp))
        // weight(1f) gives the text only the width the icons leave, so a long message is cut with
        // an ellipsis on one line instead of pushing the click icon out of the row.
        Text(
            text = text.annotate(),
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.richToastText.copy(
                color = AppTheme.colors.content.onCompactToast
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The spacer sits inside let, so no trailing gap appears when there is no click icon.
        clickIcon?.let {
            Spacer(modifier = Modifier.size(4.dp))
            MelvelorIconView(
                icon = clickIcon,
                tint = AppTheme.colors.content.onCompactToast,
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(AppTheme.colors.clickIconBackground)
                    .padding(4.dp),
            )
        }
    }
}

@Composable
fun DefaultRichToastComposable(assets: ImageAssets?, text: String, showArrow: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(24.dp)
    // The same 40.dp goes to imageAssetsComposable and to the modifier, so the loaded image and
    // its circular clip have the same size.
    val size = 40.dp
    // The border uses the foreground colour at 6% alpha, a faint outline in place of the compact
    // layout's shadow.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .border(
                width = 0.5.dp,
                color = AppTheme.colors.defaultToastForeground.copy(alpha = 0.06f),
                shape = shape,
            )
            .clip(shape)
            .background(AppTheme.colors.defaultToastBackground)
            .clickable(onClick = onClick)
            .padding(12.dp)
    ) {
        assets?.let {
            imageAssetsComposable(
                assets = it,
                size = size,
                modifier = Modifier
                    .size(size)
                    .clip(CircleShape)
            )
        }
        Spacer(modifier = Modifier.size(12.dp))
        // No maxLines is set, so unlike the compact text this wraps over several lines.
        Text(
            text = text.annotate(),
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.richToastText,
            overflow = TextOverflow.Ellipsis
        )
        if (showArrow) {
            Spacer(modifier = Modifier.size(12.dp))
            Image(
                painter = painterResource(R.drawable.ic_jr3_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.defaultToastForeground)
            )
        }
    }
}

@Composable
fun RichToastComposable(richToast: RichToast, onClick: () -> Unit) {
    when (richToast) {
        is RichToast.DefaultRichToast -> {
            // The arrow appears only when inAppUrl is non-null, while the compact layout shows its
            // clickIcon whenever one is set, whatever the URL.
            DefaultRichToastComposable(
                assets = richToast.thumbnail,
                text = richToast.text,
                showArrow = richToast.inAppUrl != null,
                onClick = onClick,
            )
        }
        is RichToast.CompactRichToast -> {
            CompactRichToastComposable(
                icon = richToast.icon,
                clickIcon = richToast.clickIcon,
                text = richToast.text,
                onClick = onClick,
            )
        }
    }
}
