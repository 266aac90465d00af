/*
 * Renders a profile-tab info card as a full-width box with rounded 16dp corners, with an optional
 * tinted background image behind a centered column of icon, header title, title, message and
 * button. Each text section is drawn only when its string is not blank, and the button only when
 * card.data.button is non-null, so an item with nothing set draws just the padded, empty box. A
 * tap on the card goes to onCardClick only when the item's url is non-null. A tap on the button
 * goes to onButtonClick whether or not a url is present.
 */
package com.melvelor.navigation.profiletab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvelor.App
import com.melvelor.R
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.utils.buildAnnotatedString as annotatedText
import com.melvelor.compose.utils.withAlpha
import com.melvelor.navigation.profiletab.model.ProfileTabResponse.ProfileTabItem
import app.compose.theme.AppTheme

/**
 * Only null counts as having no url, so an empty or blank url string still returns true and makes
 * the card clickable.
 */
private fun hasUrl(item: ProfileTabItem.InfoCardItem): Boolean = item.url != null

/**
 * Info card with an optional icon, header title, title, message and action button.
 * The card is only clickable when it has a url.
 */
@Composable
fun InfoCardComposable(
    card: ProfileTabItem.InfoCardItem,
    onCardClick: () -> Unit,
    onButtonClick: () -> Unit,
    showBackground: Boolean = App.isMelvelor()
) {
    // This value drives the enabled flag of clickable, so when it is false the box ignores taps
    // and onCardClick is never called.
    val hasUrl = hasUrl(card)
    // Because clip comes before background and clickable, both the fill and the press ripple stay
    // inside the rounded corners, while the horizontal padding before clip stays outside the
    // clipped shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(cardBackgroundBrush(AppTheme.colors))
            .clickable(enabled = hasUrl, onClick = onCardClick),
        contentAlignment = Alignment.TopStart,
    ) {
        // When this is false, only the brush from cardBackgroundBrush shows behind the content.
        if (showBackground) {
            // matchParentSize sizes the image to the box after the column is measured, so the
            // image never makes the card taller. SrcIn keeps the image's shape but paints it
            // entirely in backgroundAccent.
            Image(
                painter = painterResource(R.drawable.ic_jr3_profile_tab_info_background),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillWidth,
                colorFilter = ColorFilter.tint(AppTheme.colors.backgroundAccent, androidx.compose.ui.graphics.BlendMode.SrcIn),
            )
        }
        // This 20dp padding sits inside the clipped box, so all content is inset from the rounded
        // edge.
        Column(
            modifier = Modifier
                .padding(20.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Icon
            card.icon?.let { icon ->
                MelvelorIconView(
                    icon = icon,
                    modifier = Modifier.size(48.dp),
                    tint = AppTheme.colors.accent.copy(alpha = 0.3f),
                )
            }

            // Header title
            if (card.data.headerTitle.isNotBlank()) {
                Text(
                    text = card.data.headerTitle,
                    color = AppTheme.colors.accent.copy(alpha = 0.5f),
                    letterSpacing = 3.sp,
                    style = AppTheme.typography.caption,
                )
                // The 16dp gap belongs to the header block, so it disappears together with a blank
                // header title.
                Spacer(Modifier.height(16.dp))
            }

            // Title
            if (card.title.isNotBlank()) {
                Text(
                    text = annotatedText(card.title, AppTheme.colors.highlight),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.headline,
                )
            }

            // Message
            if (card.message.isNotBlank()) {
                // The 8dp gap is placed above the message, so it still appears even when the title
                // is blank and the message comes first.
                Spacer(Modifier.height(8.dp))
                Text(
                    text = card.message,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body.withAlpha(0.7f),
                )
            }

            // Action button
            if (card.data.button != null) {
                // The 28dp gap is part of the button block and is dropped when there is no button.
                Spacer(Modifier.height(28.dp))
                PrimaryButton(Modifier.fillMaxWidth(), onButtonClick) {
                    // The caption is read again with a safe call inside the content lambda, and a
                    // null caption gives the button an empty label.
                    val buttonCaption = card.data.button?.caption
                    Text(
                        text = buttonCaption ?: "",
                    )
                }
            }
        }
    }
}
