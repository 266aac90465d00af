/*
 * Renders one request as a rounded, clickable card with an image on the left and, to its right, a
 * title row, a subtitle message and a call-to-action area. The call-to-action is picked from the
 * PendingRequestCallToAction value: RequestPending shows optional decline and accept buttons that
 * call onDecline and onAccept, while RequestAnswered shows an icon and label with no callbacks. A
 * tap anywhere else on the card goes to onClick. Both call-to-action variants use CtaHeight as
 * their minimum height, so either one starts from the same height.
 */
package com.melvelor.pendingrequests.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.utils.AnimatedState
import com.melvelor.data.ImageAssets
import com.melvelor.pendingrequests.ui.components.PendingRequestCallToAction.RequestAnswered
import com.melvelor.pendingrequests.ui.components.PendingRequestCallToAction.RequestPending
import java.util.Locale
import app.compose.theme.AppTheme

/**
 * Minimum height shared by the action buttons and the answered row.
 */
private val CtaHeight = 38.dp

@Composable
fun PendingRequestComposable(
    image: ImageAssets,
    name: String,
    message: String,
    badge: String?,
    callToAction: PendingRequestCallToAction,
    onClick: () -> Unit,
    onDecline: () -> Unit,
    onAccept: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clip comes before clickable so the touch feedback stays inside the rounded corners. The
    // padding comes after clickable, so the padded edge of the card also responds to taps.
    Row(
        modifier = modifier
            .background(AppTheme.colors.card, shape = RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The same 64dp value sets both the modifier size and the size argument, so the two cannot
        // drift apart.
        val imageSize = 64.dp
        imageAssetsComposable(
            assets = image,
            modifier = Modifier
                .size(imageSize)
                .clip(RoundedCornerShape(12.dp)),
            size = imageSize
        )
        Spacer(modifier = Modifier.size(16.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title: name + optional badge
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With weight and fill = false, a short name takes only the width it needs and the
                // badge sits right after it. A long name shrinks and ends in an ellipsis, which
                // leaves room for the badge.
                Text(
                    modifier = Modifier.weight(weight = 1f, fill = false),
                    text = name,
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // A null, empty or whitespace-only badge draws nothing, not even its 8dp spacer.
                if (!badge.isNullOrBlank()) {
                    Spacer(modifier = Modifier.size(8.dp))
                    // Setting lineHeight to the font size removes extra line spacing, so the
                    // tinted pill fits tightly around the text. Uppercasing with Locale.ROOT keeps
                    // the result the same on every device locale.
                    val badgeStyle = AppTheme.typography.label
                    Text(
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(6.dp))
                            .background(AppTheme.colors.highlight.copy(alpha = .24f))
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        text = badge.uppercase(Locale.ROOT),
                        color = AppTheme.colors.highlight,
                        style = badgeStyle.copy(lineHeight = badgeStyle.fontSize),
                    )
                }
            }

            Spacer(modifier = Modifier.size(4.dp))

            // Subtitle
            val textColor = AppTheme.colors.text.copy(alpha = .7f)
            val surfaceColor = AppTheme.colors.surfaceVariant
            // compositeOver turns the 70% alpha text color into the opaque color it would show
            // over surfaceVariant. remember is keyed on both inputs, so the blend is worked out
            // again only when one of those theme colors changes.
            val mixedTextColor = remember(textColor, surfaceColor) {
                textColor.compositeOver(surfaceColor)
            }
            Text(
                text = message,
                color = mixedTextColor,
                style = AppTheme.typography.body
            )

            Spacer(modifier = Modifier.size(12.dp))

            // CTA
            AnimatedState(
                targetState = callToAction
            ) { action ->
                when (action) {
                    is PendingRequestCallToAction.RequestPending -> PendingCtaComposable(
                        acceptButton = action.acceptButton,
                        declineButton = action.declineButton,
                        onDecline = onDecline,
                        onAccept = onAccept
                    )

                    is PendingRequestCallToAction.RequestAnswered -> AnsweredCtaComposable(answered = action)
                }
            }
        }
    }
}

/**
 * Lays out the pending actions with the decline button first and the accept button second, 12dp
 * apart. A null button is skipped, so the row may hold one button or none.
 */
@Composable
private fun PendingCtaComposable(
    acceptButton: RequestPending.ActionButton?,
    declineButton: RequestPending.ActionButton?,
    onDecline: () -> Unit,
    onAccept: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        declineButton?.let {
            val colors = AppTheme.colors
            // The decline button uses different colors per theme. In a dark theme it gets primary
            // at 8% alpha as background and primary as content. In a light theme it gets surface
            // as background and the text color as content.
            val background = if (colors.isDark) {
                colors.primary.copy(alpha = .08f)
            } else {
                colors.surface
            }
            ActionButtonComposable(
                button = declineButton,
                onClick = onDecline,
                background = background,
                contentColor = if (colors.isDark) {
                    colors.primary
                } else {
                    colors.text
                }
            )
        }

        // The accept button always uses the theme's action background and button content colors,
        // whatever the theme.
        acceptButton?.let {
            ActionButtonComposable(
                button = acceptButton,
                onClick = onAccept,
                background = AppTheme.colors.actionBackground,
                contentColor = AppTheme.colors.button.content
            )
        }
    }
}

/**
 * Draws one action button. When both icon and text are null, it emits nothing and takes no slot in
 * the parent row.
 */
@Composable
private fun ActionButtonComposable(
    button: RequestPending.ActionButton,
    onClick: () -> Unit,
    background: Color,
    contentColor: Color
) {
    // Only show the button if there is icon or text
    if (button.icon != null || button.text != null) {
        // The box is at least 60dp wide and CtaHeight tall. When isEnabled is false, clickable
        // ignores taps, but the colors do not change.
        Box(
            modifier = Modifier
                .sizeIn(minWidth = 60.dp, minHeight = CtaHeight)
                .clip(shape = AppTheme.shapes.medium)
                .background(background)
                .clickable(onClick = onClick, enabled = button.isEnabled)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Content with spacing if both icon and text are provided
            Row(
                modifier = Modifier
                    .alpha(
                        if (button.isLoading) 0f else 1f
                    )
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.spacedBy(space = 2.dp, alignment = Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is tinted with contentColor, so a single drawable works for every
                // background the caller passes.
                button.icon?.let { iconRes ->
                    Image(
                        modifier = Modifier.size(20.dp),
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(contentColor)
                    )
                }

                // When both icon and text are present, they sit 2dp apart and are centered
                // together inside the box.
                button.text?.let { button ->
                    Text(
                        text = button,
                        color = contentColor,
                        style = AppTheme.typography.button
                    )
                }
            }

            // Progress indicator
            if (button.isLoading) {
                // While loading, the content row above is set to alpha 0 instead of being removed.
                // The box keeps the row's measured size, so the button does not resize when this
                // 20dp spinner is drawn in its center.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.Center),
                    color = contentColor,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}

/**
 * Shows the answered state: an accent-tinted 20dp icon, a 2dp gap and the label in title style.
 */
@Composable
private fun AnsweredCtaComposable(answered: RequestAnswered, modifier: Modifier = Modifier) {
    // The minimum height of CtaHeight, together with vertical centering, lines this row up with
    // where the buttons sat in the pending state.
    Row(
        modifier = modifier.heightIn(min = CtaHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier.size(20.dp),
            painter = painterResource(answered.icon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(AppTheme.colors.accent)
        )
        Spacer(modifier = Modifier.size(2.dp))
        Text(
            text = answered.label,
            color = AppTheme.colors.text,
            style = AppTheme.typography.title
        )
    }
}
