/*
 * PromptActionsBottomSheet shows a modal sheet with two tappable text rows, one to edit a prompt
 * and one to delete it, and passes each tap to its own callback. Dismissing the sheet calls
 * onClosed. Tapping a row only calls that row's callback, so the caller must close the sheet. The
 * modal itself is transparent, has no drag handle and uses zero window insets. The visible surface
 * comes from the bottomSheet wrapper inside PromptActionsBottomSheetComposable. That composable is
 * public and can draw the same rows without the modal.
 */
package com.melvelor.profile.edit.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.bottomSheet
import com.melvelor.compose.utils.clickableItem

@Composable
fun PromptActionsBottomSheet(
    editPromptLabel: String,
    deletePromptLabel: String,
    onEditPromptClicked: () -> Unit,
    onDeletePromptClicked: () -> Unit,
    onClosed: () -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
    // half-expanded stop in between.
    ModalBottomSheet(
        onDismissRequest = onClosed,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.Transparent,
        dragHandle = {},
        contentWindowInsets = { promptSheetInsets() },
        content = { bottomSheetContent(editPromptLabel, deletePromptLabel, onEditPromptClicked, onDeletePromptClicked) }
    )
}

/**
 * Zero insets on every side let the content reach behind the system bars, so the column further
 * down adds its own navigation bar padding.
 */
@Composable
private fun promptSheetInsets() =
    WindowInsets(0)

/**
 * This adapts the ModalBottomSheet content slot, which runs in ColumnScope, to the public
 * composable; the receiver itself is not used.
 */
@Composable
private fun ColumnScope.bottomSheetContent(
    editPromptLabel: String,
    deletePromptLabel: String,
    onEditPromptClicked: () -> Unit,
    onDeletePromptClicked: () -> Unit
) {
    PromptActionsBottomSheetComposable(
        editPromptLabel = editPromptLabel,
        deletePromptLabel = deletePromptLabel,
        onEditPromptClicked = onEditPromptClicked,
        onDeletePromptClicked = onDeletePromptClicked
    )
}

@Composable
fun PromptActionsBottomSheetComposable(
    editPromptLabel: String,
    deletePromptLabel: String,
    onEditPromptClicked: () -> Unit,
    onDeletePromptClicked: () -> Unit,
) {
    // The modal container is transparent, so the sheet's visible background and shape come from
    // this bottomSheet wrapper.
    bottomSheet {
        promptActionsContent(onEditPromptClicked, editPromptLabel, onDeletePromptClicked, deletePromptLabel)
    }
}

@Composable
private fun promptActionsContent(
    onEditPromptClicked: () -> Unit,
    editPromptLabel: String,
    onDeletePromptClicked: () -> Unit,
    deletePromptLabel: String
) {
    // navigationBarsPadding keeps the last row above the navigation bar, because the sheet's
    // insets are zero.
    Column(
        modifier = Modifier.navigationBarsPadding().fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes after clickableItem in the chain, so the 16 by 12 dp padding is part of
        // the tap area and the whole full-width row responds.
        Text(
            text = editPromptLabel,
            style = AppTheme.typography.actionItem,
            modifier = Modifier.fillMaxWidth()
                .clickableItem(onClick = onEditPromptClicked)
                .padding(horizontal = 16.dp, vertical = 12.dp)
        )
        Text(
            text = deletePromptLabel,
            style = AppTheme.typography.actionItem,
            modifier = Modifier.fillMaxWidth()
                .clickableItem(onClick = onDeletePromptClicked)
                .padding(horizontal = 16.dp, vertical = 12.dp)
        )
    }
}
