/*
 * Renders a community preview screen from a CommunityPreviewState, cross-fading between a loading
 * indicator and the loaded content. The entry composable holds no state of its own: whether the
 * description is expanded and whether the join action is in progress come from the caller, and
 * taps go back out through the two callbacks. Loaded content is a scrolling column with the
 * description, an optional language pill, participants and reasons to join, and the join button
 * sits below that column. Private helpers draw the button, each reason row and the participants
 * strip.
 */
package com.melvelor.communities.preview.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.communities.components.ParticipantsRow
import com.melvelor.communities.preview.api.CommunityPreviewResponse
import com.melvelor.communities.preview.logic.CommunityPreviewState
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.components.Pill
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.utils.AnimatedState
import com.melvelor.compose.utils.textLinesCount
import com.melvelor.data.PrinoZa
import com.melvelor.data.ImageAssets
import com.melvelor.icon.MelvelorIcon
import app.compose.theme.AppTheme

/**
 * Entry point. The expanded flag is passed in separately from state, so toggling the description
 * needs no new CommunityPreviewState.
 */
@Composable
internal fun CommunityPreviewScreenComposable(
    state: CommunityPreviewState,
    isExpanded: Boolean,
    onActionButtonClicked: () -> Unit,
    onExpandClicked: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The lambda's state parameter shadows the outer one, so the when below reads the value
        // AnimatedState hands in rather than the outer parameter.
        AnimatedState(
            state,
            { fadeIn() togetherWith fadeOut() }
        ) { state ->
            when (state) {
                is CommunityPreviewState.Loading -> {
                    // The column fills the screen with top arrangement, so the loading indicator
                    // sits at the top instead of the centre.
                    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
                        CircularLoadingIndicator()
                    }
                }

                is CommunityPreviewState.Loaded -> {
                    ContentComposable(
                        response = state.response,
                        expanded = isExpanded,
                        isActionLoading = state.isActionLoading,
                        onActionButtonClicked = onActionButtonClicked,
                        onExpandClicked = onExpandClicked
                    )
                }
            }
        }
    }
}

/**
 * Builds the loaded layout. Reasons to join that lack an icon or a title are skipped.
 */
@Composable
private fun ContentComposable(
    response: CommunityPreviewResponse,
    expanded: Boolean,
    isActionLoading: Boolean,
    onActionButtonClicked: () -> Unit,
    onExpandClicked: () -> Unit,
) {
    // One constant drives both the collapsed maxLines of the description and the line threshold
    // for the toggle, so changing it moves both together.
    val collapsedMaxLines = 3
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
        // weight(1f) gives the scrolling column only the height left after the action button, so
        // long content scrolls while the button stays on screen below it.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = AppTheme.spacing.medium)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = response.descriptionHeader,
                modifier = Modifier.fillMaxWidth(),
                style = AppTheme.typography.title
            )
            Spacer(modifier = Modifier.height(8.dp))
            // When expanded, maxLines becomes Int.MAX_VALUE so nothing is cut. Otherwise the text
            // ellipsizes after collapsedMaxLines, and animateContentSize animates the height
            // change between the two.
            Text(
                text = response.descriptionText,
                modifier = Modifier
                    .fillMaxWidth()
                    .animateContentSize(),
                color = AppTheme.colors.primaryText.copy(alpha = 0.6f),
                overflow = TextOverflow.Ellipsis,
                maxLines = if (expanded) Int.MAX_VALUE else collapsedMaxLines,
                style = AppTheme.typography.body,
            )
            // BoxWithConstraints supplies the maxWidth that textLinesCount measures against. For
            // example, with collapsedMaxLines of 3, a text measured at 4 lines shows the toggle
            // and one measured at 3 does not.
            BoxWithConstraints {
                // The toggle is only offered when the description needs more lines than shown collapsed
                if (response.descriptionText.textLinesCount(
                        AppTheme.typography.title,
                        maxWidth
                    ).lineCount > collapsedMaxLines
                ) {
                    Spacer(Modifier.height(8.dp))
                    // The clip comes before clickable so the ripple is bounded by the 4.dp rounded
                    // corners. The padding after it lies inside the tap area.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .clickable(onClick = onExpandClicked)
                            .padding(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = if (expanded) {
                                stringResource(R.string.expanding_label_show_less)
                            } else {
                                stringResource(R.string.expanding_label_show_more)
                            },
                            color = AppTheme.colors.primary,
                            style = AppTheme.typography.body,
                        )
                        Spacer(Modifier.width(2.dp))
                        Icon(
                            painterResource(R.drawable.ic_jr3_chevron_right),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .rotate(
                                    if (expanded) {
                                        270F
                                    } else {
                                        90F
                                    }
                                )
                                .animateContentSize(),
                            tint = AppTheme.colors.primary
                        )
                    }
                }
            }
            // The pill appears only when both mainLanguage and its label are non-null, and its top
            // spacer is added only with it.
            response.mainLanguage?.label?.let {
                Spacer(modifier = Modifier.height(16.dp))
                Pill(
                    R.drawable.ic_jr3_languages,
                    it,
                    AppTheme.colors.primaryText,
                    AppTheme.colors.primaryText,
                    AppTheme.typography.label,
                    AppTheme.colors.backgroundSecondary,
                    contentPadding = PaddingValues(12.dp, 6.dp)
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
            // The header, the row and the trailing 32.dp spacer are all skipped together for an
            // empty list, so the gap before the next header stays a single 32.dp.
            if (response.participantsList.isNotEmpty()) {
                Text(
                    text = response.participantsHeader,
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTheme.typography.title
                )
                Spacer(modifier = Modifier.height(12.dp))
                ParticipantsSection(
                    text = response.participantsCount,
                    participants = response.participantsList
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
            Text(
                text = response.whyJoinHeader,
                modifier = Modifier.fillMaxWidth(),
                style = AppTheme.typography.title
            )
            Spacer(modifier = Modifier.height(8.dp))
            response.whyJoinList.forEach {
                // Both fields must be non-null, and then they are passed straight into the
                // non-null parameters of IconWithText.
                if (it.icon != null && it.title != null) {
                    IconWithText(
                        icon = it.icon,
                        text = it.title,
                    )
                }
            }
        }
        // The button sits outside the weighted scrolling column, so it is not scrolled. With no
        // joinAction, no button is drawn and the scrolling column takes the full height.
        response.joinAction?.let {
            ActionButton(option = it, isActionLoading, onActionButtonClicked)
        }
    }
}

/**
 * Draws the join button. While the action is loading it is disabled and shows a spinner in place
 * of its icon and caption.
 */
@Composable
private fun ActionButton(
    option: PrinoZa.PrinoZaOption,
    isActionLoading: Boolean,
    onActionButtonClicked: () -> Unit
) {
    val backgroundColor = AppTheme.colors.primary
    val contentColor = AppTheme.colors.button.content
    // enabled is false while loading, so repeated taps cannot fire onActionButtonClicked again
    // until the caller clears isActionLoading.
    PrimaryButton(
        modifier = Modifier
            .padding(AppTheme.spacing.medium)
            .fillMaxWidth(),
        onClick = onActionButtonClicked,
        enabled = !isActionLoading,
        containerColor = backgroundColor,
        contentColor = contentColor,
    ) {
        if (isActionLoading) {
            // The Box lets the 20.dp spinner be centred with align, drawn in the button's content
            // colour.
            Box {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.Center),
                    color = contentColor,
                    strokeWidth = 2.dp
                )
            }
        } else {
            // The prefix icon is optional. Without it, only the caption is shown.
            option.prefixIcon?.let { icon ->
                MelvelorIconView(
                    icon = icon,
                    modifier = Modifier.size(28.dp),
                    tint = contentColor
                )
            }
            // A null caption renders as empty text rather than hiding the Text.
            Text(text = option.caption.orEmpty())
        }
    }
}

/**
 * One row of the reasons to join list: a 28.dp icon tinted in the primary text colour, an 8.dp
 * gap, then the label. Each row has 8.dp of vertical padding.
 */
@Composable
private fun IconWithText(icon: MelvelorIcon, text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        MelvelorIconView(
            icon = icon,
            modifier = Modifier.size(28.dp),
            tint = AppTheme.colors.primaryText
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            style = AppTheme.typography.body
        )
    }
}

/**
 * Draws up to five participant images through ParticipantsRow. text is the participant count
 * string, and when it is null, no item is highlighted or overlaid.
 */
@Composable
private fun ParticipantsSection(text: String?, participants: List<ImageAssets>) {
    if (participants.isNotEmpty()) {
        // ParticipantsRow receives a cap of 5 items and calls the lambda for each item with its
        // image and a selected flag. Each item is clipped to 12.dp rounded corners.
        ParticipantsRow(
            items = participants,
            maxItemsCount = 5
        ) { image, selected ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.82666666666f)
                    .padding(top = 2.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // selected is forwarded only when there is text, so the highlighted image and the
                // count overlay always appear together.
                imageAssetsComposable(
                    assets = image,
                    modifier = Modifier.fillMaxSize(),
                    selected = text != null && selected,
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
                // Text overlay on top of the flagged item
                if (text != null && selected) {
                    // A 30% alpha overlay colour covers the whole selected tile behind the count
                    // text. BoxWithConstraints provides the tile width used to measure that text.
                    BoxWithConstraints(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(AppTheme.colors.overlay.background.copy(alpha = 0.3f)),
                        contentAlignment = Alignment.Center
                    ) {
                        // The text is measured in title style at the tile width. If it fits on one
                        // line it keeps the title font size, and if it measures two or more lines
                        // it drops to the caption font size. The explicit fontSize overrides the
                        // size inside the title style, which still supplies the other attributes.
                        val fontSize = if (text.textLinesCount(AppTheme.typography.title, maxWidth).lineCount == 1) {
                            AppTheme.typography.title.fontSize
                        } else {
                            AppTheme.typography.caption.fontSize
                        }
                        Text(
                            text = text,
                            color = AppTheme.colors.overlay.text,
                            fontSize = fontSize,
                            style = AppTheme.typography.title
                        )
                    }
                }
            }
        }
    }
}
