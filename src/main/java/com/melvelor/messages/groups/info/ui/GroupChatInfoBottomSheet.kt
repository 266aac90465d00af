/*
 * Draws the confirmation dialog for leaving a group when the Info or participants-list state holds
 * a LeaveGroup sheet, and draws nothing otherwise. Confirming sends LeaveGroupConfirmed.
 * Cancelling, or dismissing the dialog with back or an outside tap, sends BottomSheetDismissed.
 * The view model handles both events only while Info is the current state.
 */
package com.melvelor.messages.groups.info.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.components.BottomSheetButton
import com.melvelor.compose.components.bottomSheet
import com.melvelor.messages.groups.info.GroupChatInfoEvent
import com.melvelor.messages.groups.info.GroupChatInfoState

/** The sheet over the info screen: the question before leaving the group. */
@Composable
fun GroupChatInfoBottomSheet(state: GroupChatInfoState, handleEvent: (GroupChatInfoEvent) -> Unit) {
    // Every other state counts as Hidden, so Edit and Loading never show the sheet.
    val sheet = when (state) {
        is GroupChatInfoState.Info -> state.bottomSheetState
        is GroupChatInfoState.ParticipantsList -> state.bottomSheetState
        else -> GroupChatInfoState.BottomSheetState.Hidden
    }
    if (sheet !is GroupChatInfoState.BottomSheetState.LeaveGroup) return
    Dialog(onDismissRequest = { handleEvent(GroupChatInfoEvent.InfoEvent.BottomSheetDismissed) }) {
        bottomSheet {
            Column {
                // The texts come from the labels the sheet was opened with, not from the latest
                // info.
                Text(sheet.labels.leaveGroupConfirmTitle, Modifier.padding(16.dp), style = AppTheme.typography.body)
                BottomSheetButton(sheet.labels.leaveGroupConfirmButton, painterResource(R.drawable.ic_jr3_exit_group)) {
                    handleEvent(GroupChatInfoEvent.InfoEvent.LeaveGroupConfirmed)
                }
                // A transparent painter gives the cancel button no visible icon.
                BottomSheetButton(sheet.labels.leaveGroupCancelButton, ColorPainter(Color.Transparent)) {
                    handleEvent(GroupChatInfoEvent.InfoEvent.BottomSheetDismissed)
                }
            }
        }
    }
}
