/*
 * Builds a sheet for managing one group participant, choosing between a spinner and an action list
 * from the state it is given. manageParticipantBottomSheet wraps everything in MelvelorTheme and
 * bottomSheet, then branches on State: Loading shows a small spinner, while Loaded shows the
 * username, a divider and one button per action. Clicks go back out only through onAction as
 * ActionClicked events carrying the chosen action, so the caller owns every state change.
 */
package com.melvelor.messages.groups.participant.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.BottomSheetButton
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.components.bottomSheet
import com.melvelor.compose.theme.MelvelorTheme
import app.compose.theme.AppTheme

@Composable
fun manageParticipantBottomSheet(
    state: ManageGroupParticipantViewModel.State,
    onAction: (event: ManageGroupParticipantViewModel.Event) -> Unit
) {
    MelvelorTheme {
        bottomSheet(false, false) {
            // animateContentSize animates the sheet's height when the state switches from the
            // short Loading spinner to the taller Loaded content.
            Column(
                modifier = Modifier.animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    when (state) {
                        is ManageGroupParticipantViewModel.State.Loading -> loadingState()
                        is ManageGroupParticipantViewModel.State.Loaded -> loadedState(
                            state = state,
                            onAction = onAction
                        )
                    }
                }
            )
        }
    }
}

@Composable
private fun loadingState() {
    // The spinner's Box takes 20% of the available width and pins the indicator to its top start.
    Box(
        modifier = Modifier.fillMaxWidth(0.2f),
        contentAlignment = Alignment.TopStart
    ) {
        CircularLoadingIndicator()
    }
}

@Composable
private fun loadedState(
    state: ManageGroupParticipantViewModel.State.Loaded,
    onAction: (event: ManageGroupParticipantViewModel.Event) -> Unit
) {
    Text(
        text = state.username,
        modifier = Modifier.padding(16.dp),
        style = AppTheme.typography.body
    )
    Divider(
        thickness = 0.5.dp,
        color = AppTheme.colors.primary.copy(alpha = 0.16f)
    )
    // Buttons follow the order of actions; an empty list leaves only the name and divider.
    state.actions.forEach { option ->
        BottomSheetButton(
            text = option.caption.orEmpty(),
            painter = option.prefixIcon?.let { painterResource(id = it.resourceId) }
                ?: ColorPainter(color = Color.Transparent)
        ) {
            // Each click lambda captures its own option, so the event names exactly the tapped
            // action.
            onAction(ManageGroupParticipantViewModel.Event.ActionClicked(option))
        }
    }
}
