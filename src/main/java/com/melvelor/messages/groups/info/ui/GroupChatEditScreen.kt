/*
 * Shows the edit form for a group's name and description from the Edit state and sends every
 * keystroke and button back as events. The view model keeps the typed text, so each field shows
 * only what the state holds.
 */
package com.melvelor.messages.groups.info.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.MelvelorTextField
import com.melvelor.messages.groups.create.GroupChatGenericToolbar
import com.melvelor.messages.groups.info.GroupChatInfoEvent
import com.melvelor.messages.groups.info.GroupChatInfoState

/** The group's name and description, changed by an admin and saved with the toolbar's button. */
@Composable
fun GroupChatEditScreen(state: GroupChatInfoState.Edit, handleEvent: (GroupChatInfoEvent) -> Unit) {
    val labels = state.info.labels
    Column(Modifier.fillMaxSize().background(GroupChatStyle.editGroupBackgroundColor)) {
        GroupChatGenericToolbar(
            title = labels.editScreenTitle,
            startText = labels.editCancelButton,
            startOnClick = { handleEvent(GroupChatInfoEvent.CloseClicked) },
            endText = labels.editDoneButton,
            endEnabled = state.name.isNotBlank(),
            endOnClick = { handleEvent(GroupChatInfoEvent.EditEvent.SaveClicked) },
        )
        MelvelorTextField(
            value = state.name,
            onValueChange = { handleEvent(GroupChatInfoEvent.EditEvent.NameChanged(it)) },
            modifier = Modifier.padding(16.dp),
            placeholder = labels.editNameHint,
            singleLine = true,
        )
        MelvelorTextField(
            value = state.description,
            onValueChange = { handleEvent(GroupChatInfoEvent.EditEvent.DescriptionChanged(it)) },
            modifier = Modifier.padding(16.dp),
            placeholder = labels.editDescriptionHint,
            maxLength = state.info.options.descriptionMaxLength.takeIf { it > 0 },
        )
    }
}
