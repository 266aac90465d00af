/*
 * Shows the full participants list with a search field, drawn from the ParticipantsList state.
 * Each keystroke goes to the view model, which stores it as the search text. The rows come from
 * the state's shownParticipants, and a tap asks the view model to open that participant's manage
 * sheet. Closing returns to Info.
 */
package com.melvelor.messages.groups.info.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.MelvelorTextField
import com.melvelor.compose.utils.withAlpha
import com.melvelor.messages.groups.info.GroupChatInfoEvent
import com.melvelor.messages.groups.info.GroupChatInfoState

/** All participants of the group, found by name; a tap on one manages them. */
@Composable
fun GroupChatParticipantsListComposable(state: GroupChatInfoState.ParticipantsList, handleEvent: (GroupChatInfoEvent) -> Unit) {
    Column(Modifier.fillMaxSize().background(GroupChatStyle.participantsListBackgroundColor)) {
        // The edit button is hidden, so its click handler does nothing.
        GroupChatInfoToolbar(
            title = state.info.labels.participantsListTitle,
            showDivider = true,
            showEditButton = false,
            onEditClick = {},
            onCloseClick = { handleEvent(GroupChatInfoEvent.CloseClicked) },
            iconTint = AppTheme.colors.primary,
        )
        Text(
            text = state.info.labels.participantsListSubtitle,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = AppTheme.typography.bodySmall.withAlpha(0.5f),
        )
        MelvelorTextField(
            value = state.search,
            onValueChange = { handleEvent(GroupChatInfoEvent.ParticipantsListEvent.SearchInputChanged(it)) },
            modifier = Modifier.padding(16.dp),
            placeholder = state.info.labels.participantsListSearchHint,
            singleLine = true,
        )
        LazyColumn {
            // Keying rows by id keeps each row's state with its participant as the search narrows
            // the list; the ids must be unique, because LazyColumn rejects duplicate keys.
            items(state.shownParticipants, key = { it.id }) { participant ->
                GroupChatParticipantListItem(participant, state.info.labels) {
                    // Sends the row's own participant, which the view model turns into a
                    // ManageParticipant effect.
                    handleEvent(GroupChatInfoEvent.ParticipantsListEvent.ParticipantClicked(participant))
                }
            }
        }
    }
}
