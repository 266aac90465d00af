/*
 * Shows blocking loading dialogs for the group chat info screen, chosen from its dialog state.
 * GroupChatInfoDialog reads the state's dialogState, and GroupChatInviteDialog takes a dialog
 * state directly. Both send the invitation-loading and adding-users cases to one shared spinner
 * dialog, whose title comes from that state's labels, and show nothing for other states.
 */
package com.melvelor.messages.groups.info.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.compose.theme.AppTheme
import com.melvelor.compose.components.Dialog2
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.messages.groups.info.GroupChatInfoEvent
import com.melvelor.messages.groups.info.GroupChatInfoState

@Composable
fun GroupChatInfoDialog(
    state: GroupChatInfoState,
    handleEvent: (GroupChatInfoEvent) -> Unit,
) {
    MelvelorTheme {
        // Binding the property to a local val lets each branch smart-cast dialogState to its
        // subtype before it is passed on.
        when (val dialogState = state.dialogState) {
            is GroupChatInfoState.DialogState.Hidden -> Unit
            is GroupChatInfoState.DialogState.InvitationLoading -> {
                InvitationLoadingDialog(dialogState)
            }
            is GroupChatInfoState.DialogState.AddingUsers -> {
                AddingUsersDialog(dialogState)
            }
        }
    }
}

@Composable
fun GroupChatInviteDialog(dialogState: GroupChatInfoState.DialogState) {
    MelvelorTheme {
        // Hidden and any other state fall to else and draw nothing.
        when (dialogState) {
            is GroupChatInfoState.DialogState.InvitationLoading -> {
                InvitationLoadingDialog(dialogState)
            }
            is GroupChatInfoState.DialogState.AddingUsers -> {
                AddingUsersDialog(dialogState)
            }
            else -> Unit
        }
    }
}

@Composable
private fun InvitationLoadingDialog(loading: GroupChatInfoState.DialogState.InvitationLoading) {
    GenericLoadingDialog(loading.labels.invitationLinkLoadingTitle)
}

@Composable
private fun AddingUsersDialog(users: GroupChatInfoState.DialogState.AddingUsers) {
    GenericLoadingDialog(users.labels.inviteLoadingTitle)
}

@Composable
private fun GenericLoadingDialog(label: String) {
    // The user cannot close this dialog, so it stays on screen until the caller's state leaves the
    // loading case and this composable stops drawing it.
    Dialog2(dismissable = false) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 32.dp),
        ) {
            Text(
                text = label,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 32.dp),
                style = AppTheme.typography.largeEmphasized,
            )

            // No progress value is given, so the indicator spins indefinitely under the label.
            CircularProgressIndicator(
                color = AppTheme.colors.componentBackgroundPremiumHeader,
            )
        }
    }
}
