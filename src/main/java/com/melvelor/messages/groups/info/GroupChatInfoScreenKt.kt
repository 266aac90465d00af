/*
 * Renders the group chat info screen. The public entry hands the state and event callback to a
 * themed, full-size box. Inside it, the main content is declared first, then the bottom sheet,
 * then the dialog, so within the Box the later two are layered above the content. The main content
 * cross-fades on state changes and picks a loading indicator, info, edit or participants view by
 * the state's subtype. All user events go back through the single onAction callback.
 */
package com.melvelor.messages.groups.info

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.AnimatedState
import com.melvelor.messages.groups.info.ui.GroupChatEditScreen
import com.melvelor.messages.groups.info.ui.GroupChatInfoBottomSheet
import com.melvelor.messages.groups.info.ui.GroupChatInfoDialog
import com.melvelor.messages.groups.info.ui.GroupChatParticipantsListComposable
import com.melvelor.messages.groups.info.ui.GroupChatStyle
import com.melvelor.messages.groups.info.ui.renderGroupChatInfoScreen

@Composable
public fun GroupChatInfo(
    state: GroupChatInfoState,
    onAction: (GroupChatInfoEvent) -> Unit,
) {
    GroupChatInfoScreenScaffold(
        state = state,
        onAction = onAction,
    )
}

@Composable
private fun GroupChatInfoScreenScaffold(
    state: GroupChatInfoState,
    onAction: (GroupChatInfoEvent) -> Unit,
) {
    MelvelorTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = GroupChatStyle.backgroundColor)
                .safeDrawingPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            GroupChatInfoScreen(state, onAction)
            GroupChatInfoBottomSheet(state, onAction)
            GroupChatInfoDialog(state, onAction)
        }
    }
}

@Composable
private fun GroupChatInfoScreen(
    state: GroupChatInfoState,
    onAction: (GroupChatInfoEvent) -> Unit,
) = AnimatedState(
    state,
    { animatedContentTransform() }
) { GroupChatInfoStateContent(onAction, it) }

/**
 * Fade-in and fade-out run at the same time with default specs, so a change from Loading to Info
 * cross-fades instead of sliding.
 */
private fun AnimatedContentTransitionScope<GroupChatInfoState>.animatedContentTransform(): ContentTransform =
    fadeIn() togetherWith fadeOut()

/**
 * This `when` is the function's expression body, so it must cover every subtype of
 * GroupChatInfoState. A new subtype will not compile until it gets a branch here.
 */
@Composable
private fun GroupChatInfoStateContent(
    onAction: (GroupChatInfoEvent) -> Unit,
    targetState: GroupChatInfoState,
) = when (targetState) {
    is GroupChatInfoState.Loading -> CircularLoadingIndicator(backgroundColor = GroupChatStyle.backgroundColor)
    is GroupChatInfoState.Info -> renderGroupChatInfoScreen(targetState, onAction)
    is GroupChatInfoState.Edit -> GroupChatEditScreen(targetState, onAction)
    is GroupChatInfoState.ParticipantsList -> GroupChatParticipantsListComposable(targetState, onAction)
}
