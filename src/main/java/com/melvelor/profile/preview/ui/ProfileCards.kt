/*
 * Draws a profile as one scrolling column, picking a composable for each card type and sending
 * every tap out through the callbacks. Card-level options (from badges, icons, locked photos or
 * the online card) are wrapped by onOption into a ProfileAction and sent through onActionClicked.
 * Photo taps report the photo's id, and action cards report through onActionCardItemClicked. The
 * main card is drawn here and keeps its own photo index, while the simple cards share CardColumn
 * for their rounded, padded look.
 */
package com.melvelor.profile.preview.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.melvelor.profile.preview.ui.components.MainCardClickableOverlay
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.ads.admob.ContentMapping
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.clickableItem
import com.melvelor.data.AdZone
import com.melvelor.data.PrinoZa
import com.melvelor.profile.ad.ProfileAdSlot
import com.melvelor.profile.preview.api.ProfileAction
import com.melvelor.profile.preview.api.ProfileCardsResponse.ProfileCard
import com.melvelor.profile.preview.ui.components.ActionsCardComposable
import com.melvelor.profile.preview.ui.components.BadgeComposable
import com.melvelor.profile.preview.ui.components.CommunityCardComposable
import com.melvelor.profile.preview.ui.components.ImageCardComposable
import com.melvelor.profile.preview.ui.components.OnlineStatusCardComposable
import com.melvelor.profile.preview.ui.components.ProfilePreviewImageComposable
import com.melvelor.profile.preview.ui.components.galleryCard
import com.melvelor.profile.preview.ui.components.userInfoRow

/**
 * Every card of a profile in the backend's order, one under the other. Photos report their id;
 * [index] picks the main card's photo; [expanded] opens the text cards in full.
 */
@Composable
fun ProfileCards(
    cards: List<ProfileCard>,
    contentMapping: (AdZone) -> ContentMapping,
    index: Int,
    onActionClicked: (ProfileAction) -> Unit,
    onActionCardItemClicked: (ProfileAction, Int) -> Unit,
    onPhotoClicked: (Int) -> Unit,
    onPhotoGalleryClicked: (Int) -> Unit,
    expanded: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
) {
    // The wrapped action's id is the option's type, or empty when it has none, so a "url" option
    // becomes a ProfileAction with id "url".
    val onOption: (PrinoZa.PrinoZaOption) -> Unit = { option ->
        onActionClicked(ProfileAction(id = option.type.orEmpty(), action = option))
    }
    // The caller owns scrollState, so it can read or restore the scroll position.
    Column(
        modifier = modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // One expanded flag serves all text cards, so a tap on any of them opens or closes them
        // all together.
        cards.forEach { card ->
            when (card) {
                is ProfileCard.MainCard -> MainCard(card, index, onPhotoClicked, onOption)
                is ProfileCard.TextCard -> CardColumn(card.title) {
                    // Collapsed, the message stops at TEXT_LINES lines and ends in an ellipsis;
                    // expanded, it has no limit.
                    Text(
                        text = card.data.message,
                        modifier = Modifier.clickableItem(onToggle),
                        style = AppTheme.typography.body,
                        color = AppTheme.colors.text,
                        maxLines = if (expanded) Int.MAX_VALUE else TEXT_LINES,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                is ProfileCard.AdCard -> ProfileAdSlot(card.data.zone, contentMapping(card.data.zone))
                is ProfileCard.OnlineStatusCard -> OnlineStatusCardComposable(card, onUnlockClicked = {
                    card.action?.let(onOption)
                })
                is ProfileCard.YourChancesCard -> CardColumn(card.data.title ?: card.title) {
                    // The chance is shown as a percentage, so 73 becomes "73%"; the title above
                    // comes from the chances data first and from the card second.
                    Text("${card.data.chance}%", style = AppTheme.typography.headline, color = AppTheme.colors.text)
                    // The subtitle line is left out when it is null.
                    card.data.subtitle?.let { Text(it, style = AppTheme.typography.bodySmall, color = AppTheme.colors.text) }
                }
                is ProfileCard.BadgesCard -> CardColumn(card.title) {
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // A badge is tappable only when it has an action; otherwise onClick is
                        // null.
                        card.badges.forEach { badge ->
                            BadgeComposable(badge, onClick = badge.action?.let { { onOption(it) } })
                        }
                    }
                }
                is ProfileCard.CommunityCard -> CommunityCardComposable(card, onOption)
                is ProfileCard.ImageCard -> ImageCardComposable(
                    card,
                    onPhotoClicked = { onPhotoClicked(it.id) },
                    onActionClicked = { photo -> photo.unlockDialog?.primaryOption?.let(onOption) },
                )
                is ProfileCard.ActionsCard -> ActionsCardComposable(
                    card.copy(data = card.data.filterNot { it.isHidden }),
                    onActionCardItemClicked,
                )
                is ProfileCard.GalleryCard -> galleryCard(card, onPhotoClicked = { onPhotoGalleryClicked(it.id) })
            }
        }
        // Room for the contact bar that lies over the end of the list.
        Spacer(Modifier.height(96.dp))
    }
}

@Composable
private fun MainCard(
    card: ProfileCard.MainCard,
    index: Int,
    onPhotoClicked: (Int) -> Unit,
    onOption: (PrinoZa.PrinoZaOption) -> Unit,
) {
    val data = card.data
    // Taps on the photo's sides step through the photos, starting at [index].
    var shown by remember(index, data.images) { mutableIntStateOf(index) }
    // An index past the end, say 5 with three photos, falls back to the first photo; with no
    // photos at all, photo is null.
    val photo = data.images.getOrNull(shown) ?: data.images.firstOrNull()
    Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(AppTheme.colors.surfaceVariant)) {
        // Without a photo there is neither an image nor a tap overlay.
        if (photo != null) {
            ProfilePreviewImageComposable(
                photo = photo,
                onActionClicked = { it.unlockDialog?.primaryOption?.let(onOption) },
                onPhotoClicked = { onPhotoClicked(it.id) },
                aspectRatio = MAIN_PHOTO_RATIO,
            )
            // The overlay fills the photo's area so that taps on either side reach it.
            Box(Modifier.matchParentSize()) {
                // Steps stay within the photos, so left on the first photo and right on the last
                // do nothing. The overlay exists only when there is a photo, so lastIndex is never
                // -1 here.
                MainCardClickableOverlay(
                    onLeftClicked = { shown = (shown - 1).coerceAtLeast(0) },
                    onRightClicked = { shown = (shown + 1).coerceAtMost(data.images.lastIndex) },
                )
            }
        }
        // Over the photo, in the photo's dark theme.
        MelvelorTheme(true) {
            // Anchored at the bottom when over a photo, and at the top of the empty card
            // otherwise.
            Column(
                Modifier
                    .align(if (photo != null) Alignment.BottomStart else Alignment.TopStart)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The badge's onClick is null unless the badge has an action, as in the badges
                // card.
                data.badge?.let { BadgeComposable(it, onClick = it.action?.let { option -> { onOption(option) } }) }
                // A missing age is passed as null rather than as an empty string.
                userInfoRow(data.name, data.age?.toString(), data.icons, onOption)
                // No location line is drawn when the location is null.
                data.location?.let { Text(it, style = AppTheme.typography.bodySmall, color = AppTheme.colors.content.primary) }
            }
        }
    }
}

@Composable
private fun CardColumn(title: String?, content: @Composable () -> Unit) {
    // The shared frame of the simple cards: full width, 16dp rounded corners, a surface background
    // and padding.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(AppTheme.colors.surface)
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A null or empty title draws no text, so the content starts at the top padding.
        if (!title.isNullOrEmpty()) Text(title, style = AppTheme.typography.titleMedium, color = AppTheme.colors.text)
        content()
    }
}

/**
 * Number of lines a text card shows while collapsed.
 */
private const val TEXT_LINES = 4
/**
 * The aspect ratio handed to the main photo's image composable.
 */
private const val MAIN_PHOTO_RATIO = 0.75f
