package com.melvelor.messages.groups.info.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.components.ExpandableText
import com.melvelor.compose.components.Pill
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.isScrolled
import com.melvelor.compose.utils.withAlpha
import com.melvelor.messages.groups.info.GroupChatInfoEvent
import com.melvelor.messages.groups.info.GroupChatInfoState

/**
 * Composable representing the Group Chat Info screen.
 * @param state The [GroupChatInfoState.Info] representing the current state of the screen
 * @param handleEvent The handler for incoming UI and navigation events
 * @see GroupChatInfoState [GroupChatInfoEvent]
 */
@Composable
fun renderGroupChatInfoScreen(
    state: GroupChatInfoState.Info,
    handleEvent: (GroupChatInfoEvent) -> Unit,
) {
    renderGroupChatInfo(state, handleEvent)
}

/**
 * Main composable representing the Group Chat Info screen.
 * Delegates to one of two specific implementations depending on whether the group has a header.
 * @param state The [GroupChatInfoState.Info] representing the current state of the screen
 * @param handleEvent The handler for incoming UI and navigation events
 * @see GroupChatInfoState [GroupChatInfoEvent]
 */
@Composable
fun renderGroupChatInfo(
    state: GroupChatInfoState.Info,
    handleEvent: (GroupChatInfoEvent) -> Unit,
) {
    MelvelorTheme {
        // The list state is created once, above the header branch. If it were created inside each
        // branch, a change of the header between null and non-null would start a fresh state and
        // reset the scroll position.
        val listState = rememberLazyListState()

        // The same null check on the header is made again in renderDetailsItem. Both must keep the
        // same rule, so that the full-width cover always comes with the overlaid toolbar and the
        // avatar always comes with the toolbar above the list.
        if (state.info.cover == null) {
            renderGroupChatInfoWithoutHeader(listState, state, handleEvent)
        } else {
            renderGroupChatInfoWithHeader(listState, state, handleEvent)
        }
    }
}

/**
 * Representation of the Group Chat Info screen with a header.
 * @param listState The [LazyListState] holding the state of the scrollable list of content
 * @param state The [GroupChatInfoState.Info] representing the current state of the screen
 * @param handleEvent The handler for incoming UI and navigation events
 * @see GroupChatInfoState [GroupChatInfoEvent]
 */
@Composable
@Suppress("UnusedPrivateMember")
private fun renderGroupChatInfoWithHeader(
    listState: LazyListState,
    state: GroupChatInfoState.Info,
    handleEvent: (GroupChatInfoEvent) -> Unit,
) {
    MelvelorTheme {
        Box(
            Modifier
                .fillMaxSize()
                .background(GroupChatStyle.backgroundColor),
            contentAlignment = Alignment.TopStart,
        ) {
            // There is no top padding here, unlike the layout without a header. This lets the
            // cover start at the very top edge, behind the overlaid toolbar.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                item {
                    renderDetailsItem(state, handleEvent)
                }
                item {
                    renderDescriptionCard(state, handleEvent)
                }
                // Optional cards are left out of the list entirely rather than hidden. spacedBy
                // only places its 16dp gap between items that exist, so a missing card leaves no
                // empty gap.
                if (state.showShareLinkButton) {
                    item {
                        renderShareCard(state, handleEvent)
                    }
                }
                if (state.showMuteButton) {
                    item {
                        renderMuteCard(state, handleEvent)
                    }
                }
                if (state.showLeaveGroupButton) {
                    item {
                        renderLeaveGroupCard(state, handleEvent)
                    }
                }
                item {
                    groupChatInfoParticipantsCard(state, handleEvent)
                }
            }

            // The toolbar is the last child of the Box, so it is drawn on top of the list and
            // floats over the cover. Its title is empty because the cover already shows the group
            // name. Its shadow is off because the cover fills the area behind it.
            GroupChatInfoToolbar(
                title = "",
                showDivider = false,
                showEditButton = state.showEditButton,
                onEditClick = { handleEvent(GroupChatInfoEvent.InfoEvent.EditGroupClicked) },
                onCloseClick = { handleEvent(GroupChatInfoEvent.CloseClicked) },
                iconTint = AppTheme.colors.inverse.primary,
            )
        }
    }
}

/**
 * Representation of the Group Chat Info screen without a header.
 * @param listState The [LazyListState] holding the state of the scrollable list of content
 * @param state The [GroupChatInfoState.Info] representing the current state of the screen
 * @param handleEvent The handler for incoming UI and navigation events
 * @see GroupChatInfoState [GroupChatInfoEvent]
 */
@Composable
@Suppress("UnusedPrivateMember")
private fun renderGroupChatInfoWithoutHeader(
    listState: LazyListState,
    state: GroupChatInfoState.Info,
    handleEvent: (GroupChatInfoEvent) -> Unit,
) {
    MelvelorTheme {
        Column(
            Modifier
                .fillMaxSize()
                .background(GroupChatStyle.backgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // In this layout the toolbar is a sibling placed above the list, not over it. Its
            // shadow appears only once the list has scrolled away from its start.
            GroupChatInfoToolbar(
                title = state.labels.infoScreenTitle,
                showDivider = listState.isScrolled(),
                showEditButton = state.showEditButton,
                onEditClick = { handleEvent(GroupChatInfoEvent.InfoEvent.EditGroupClicked) },
                onCloseClick = { handleEvent(GroupChatInfoEvent.CloseClicked) },
                iconTint = AppTheme.colors.primary,
            )

            // The 8dp top padding separates the first item from the toolbar, which does not
            // overlap the list in this layout.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(
                    top = 8.dp,
                    bottom = 16.dp
                ),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The item order here must match the layout with a header, so both variants list
                // the cards in the same sequence.
                item {
                    renderDetailsItem(state, handleEvent)
                }
                item {
                    renderDescriptionCard(state, handleEvent)
                }
                if (state.showShareLinkButton) {
                    item {
                        renderShareCard(state, handleEvent)
                    }
                }
                if (state.showMuteButton) {
                    item {
                        renderMuteCard(state, handleEvent)
                    }
                }
                if (state.showLeaveGroupButton) {
                    item {
                        renderLeaveGroupCard(state, handleEvent)
                    }
                }
                item {
                    groupChatInfoParticipantsCard(state, handleEvent)
                }
            }
        }
    }
}

/**
 * Representation of the Group Chat Info screen details block content.
 * @param state The [GroupChatInfoState.Info] representing the current state of the screen
 * @param handleEvent The handler for incoming UI and navigation events
 * @see GroupChatInfoState [GroupChatInfoEvent]
 */
@Composable
@Suppress("UnusedPrivateMember")
private fun renderDetailsItem(
    state: GroupChatInfoState.Info,
    handleEvent: (GroupChatInfoEvent) -> Unit,
) {
    if (state.info.cover == null) {
        renderDetailsItemWithoutHeader(state, handleEvent)
    } else {
        renderDetailsItemWithHeader(state, handleEvent)
    }
}

/**
 * Details block showing the group picture as a full width cover with the name and subtitle on top.
 * @param state The [GroupChatInfoState.Info] representing the current state of the screen
 * @param handleEvent The handler for incoming UI and navigation events
 */
@Composable
private fun renderDetailsItemWithHeader(
    state: GroupChatInfoState.Info,
    handleEvent: (GroupChatInfoEvent) -> Unit,
) {
    // With aspectRatio(1f) the cover is always as high as it is wide, so its height grows with the
    // screen width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        contentAlignment = Alignment.TopStart,
    ) {
        // The 12% primary tint is drawn behind the picture and shows wherever the picture leaves
        // the area uncovered. The whole cover area raises ImageClicked.
        imageAssetsComposable(
            assets = state.info.group.picture,
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.primary.copy(alpha = 0.12f))
                .clickable { handleEvent(GroupChatInfoEvent.InfoEvent.ImageClicked) },
        )

        // This curtain sits over the whole cover. It starts at 40% alpha at the top and fades out
        // by 25% of the height, stays clear to 60%, then deepens to 60% alpha at the bottom. The
        // dark ends keep the toolbar icons and the light header text readable on any picture. For
        // example, on a 360dp wide screen the square cover is 360dp high, the top band ends at
        // 90dp and the bottom band starts at 216dp.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colorStops = arrayOf(
                            0.0f to GroupChatStyle.groupInfoHeaderCoverCurtainColor.copy(alpha = 0.4f),
                            0.25f to Color.Transparent,
                            0.6f to Color.Transparent,
                            1.0f to GroupChatStyle.groupInfoHeaderCoverCurtainColor.copy(alpha = 0.6f),
                        ),
                    ),
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The Box aligns its content to the top start, but this column overrides that with
            // align. The name and subtitle therefore sit at the bottom, over the darker end of the
            // curtain.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        horizontal = 32.dp,
                        vertical = 16.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = state.info.group.name,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = GroupChatStyle.groupInfoHeaderTextColor,
                    style = AppTheme.typography.bodyLarge,
                    textAlign = TextAlign.Start,
                )
                Text(
                    text = state.labels.groupSubtitle,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth(),
                    color = GroupChatStyle.groupInfoHeaderTextColor.copy(alpha = 0.7f),
                    style = AppTheme.typography.bodyMedium,
                    textAlign = TextAlign.Start,
                )
            }
        }
    }
}

/**
 * Details block showing the group picture as a rounded avatar above the centered name and subtitle.
 * @param state The [GroupChatInfoState.Info] representing the current state of the screen
 * @param handleEvent The handler for incoming UI and navigation events
 */
@Composable
private fun renderDetailsItemWithoutHeader(
    state: GroupChatInfoState.Info,
    handleEvent: (GroupChatInfoEvent) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // One shape is shared by the clip and the border so their outlines match. A 48dp radius on
        // a 112dp box, where half the side is 56dp, gives a rounded square, not a circle. Because
        // clip comes before the background and the clickable, the tint and the click ripple are
        // cut to the same shape.
        val shape = RoundedCornerShape(48.dp)
        imageAssetsComposable(
            assets = state.info.group.picture,
            modifier = Modifier
                .size(112.dp)
                .clip(shape)
                .background(AppTheme.colors.primary.copy(alpha = 0.12f))
                .border(3.dp, Color.White, shape)
                .clickable { handleEvent(GroupChatInfoEvent.InfoEvent.ImageClicked) },
        )
        Text(
            text = state.info.group.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            style = AppTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
        )
        Text(
            text = state.labels.groupSubtitle,
            modifier = Modifier
                .padding(top = 4.dp)
                .fillMaxWidth(),
            style = AppTheme.typography.bodySmall.withAlpha(0.5f),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Representation of the Group Chat Info screen description card showing the current description and main language.
 * @param state The [GroupChatInfoState.Info] representing the current state of the screen
 * @param handleEvent The handler for incoming UI and navigation events
 * @see GroupChatInfoState [GroupChatInfoEvent]
 */
@Composable
private fun renderDescriptionCard(
    state: GroupChatInfoState.Info,
    handleEvent: (GroupChatInfoEvent) -> Unit,
) {
    // The add-description row and the description block use separate flags, so either, both or
    // neither may be shown. The click modifier comes before the padding, so the 16dp padding also
    // responds to taps.
    if (state.showAddDescription) {
        Row(
            modifier = Modifier
                .clickable { handleEvent(GroupChatInfoEvent.InfoEvent.EditDescriptionClicked) }
                .padding(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = state.labels.addDescriptionButton,
                modifier = Modifier
                    .weight(1f),
                style = AppTheme.typography.labelLarge,
            )
            renderGroupInfoCardChevron()
        }
    }

    if (state.showDescription) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = state.labels.descriptionCardTitle,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp)
                        .padding(vertical = 10.dp),
                    style = AppTheme.typography.titleMedium,
                )
                // The padding order sets the touch target. The outer 8dp end padding stays outside
                // the clickable area. The 42dp size is clipped to a circle and made clickable, and
                // the inner 10dp padding leaves a glyph of 42 - 2×10 = 22dp inside that circle.
                if (state.showEditDescription) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_jr3_pen_empty),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(42.dp)
                            .clip(CircleShape)
                            .clickable {
                                handleEvent(GroupChatInfoEvent.InfoEvent.EditDescriptionClicked)
                            }
                            .padding(10.dp),
                        tint = AppTheme.colors.primary,
                    )
                }
            }
            // The collapsed description shows at most MAX_DESCRIPTION_LINES lines. The trailing
            // lambda renders the toggle label, where showAll is true while the full text is shown,
            // so it then offers "show less".
            ExpandableText(
                text = state.info.group.description,
                style = AppTheme.typography.headlineSmall.withAlpha(0.8f),
                maxLines = MAX_DESCRIPTION_LINES,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .padding(horizontal = 16.dp),
            ) { showAll ->
                Text(
                    text = if (showAll) {
                        state.labels.descriptionCardShowLessButton
                    } else {
                        state.labels.descriptionCardShowMoreButton
                    },
                    color = AppTheme.colors.onSurface.copy(alpha = 0.8f),
                    style = AppTheme.typography.bodyMedium,
                )
            }

            // The language pill is added only when the group has a main language and that language
            // has a label. If either is null, the pill is left out and no space is reserved.
            state.info.group.mainLanguage?.label?.let { mainLanguageLabel ->
                Pill(
                    iconRes = R.drawable.ic_jr3_languages,
                    text = mainLanguageLabel,
                    textStyle = AppTheme.typography.labelMedium,
                    textColor = AppTheme.colors.primary,
                    backgroundColor = AppTheme.colors.secondary,
                    borderColor = AppTheme.colors.primary,
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .padding(horizontal = 16.dp),
                )
            }
        }
    }
}

/**
 * Representation of the Group Chat Info screen share link button card.
 * @param state The [GroupChatInfoState.Info] representing the current state of the screen
 * @param handleEvent The handler for incoming UI and navigation events
 * @see GroupChatInfoState [GroupChatInfoEvent]
 */
@Composable
private fun renderShareCard(
    state: GroupChatInfoState.Info,
    handleEvent: (GroupChatInfoEvent) -> Unit,
) {
    GroupChatInfoCard {
        GroupChatShareButton(
            labels = state.labels,
            onClick = { handleEvent(GroupChatInfoEvent.InfoEvent.SendLinkClicked) },
        )
    }
}

/**
 * Representation of the Group Chat Info screen mute notifications toggle button card.
 * @param state The [GroupChatInfoState.Info] representing the current state of the screen
 * @param handleEvent The handler for incoming UI and navigation events
 * @see GroupChatInfoState [GroupChatInfoEvent]
 */
@Composable
private fun renderMuteCard(
    state: GroupChatInfoState.Info,
    handleEvent: (GroupChatInfoEvent) -> Unit,
) {
    GroupChatInfoCard {
        GroupChatMuteButton(
            labels = state.labels,
            checked = state.isGroupMuted,
            onCheckedChange = {
                handleEvent(GroupChatInfoEvent.InfoEvent.MuteToggled(it))
            },
        )

    }
}

/**
 * Representation of the Group Chat Info screen leave group button card.
 * @param state The [GroupChatInfoState.Info] representing the current state of the screen
 * @param handleEvent The handler for incoming UI and navigation events
 * @see GroupChatInfoState [GroupChatInfoEvent]
 */
@Composable
private fun renderLeaveGroupCard(
    state: GroupChatInfoState.Info,
    handleEvent: (GroupChatInfoEvent) -> Unit,
) {
    GroupChatInfoCard {
        GroupChatLeaveButton(state, handleEvent)
    }
}

/**
 * Representation of the Group Chat Info screen description card chevron icon.
 */
@Composable
fun renderGroupInfoCardChevron() {
    Icon(
        painter = painterResource(id = R.drawable.ic_jr3_chevron_right),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = GroupChatStyle.infoChevronColor,
    )
}

/**
 * The description card uses this as the number of lines shown while collapsed.
 */
private const val MAX_DESCRIPTION_LINES = 3
