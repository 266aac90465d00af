/*
 * Shows a list of profile actions in a modal bottom sheet. ProfileActionsBottomSheet hosts the
 * sheet, and ProfileActionsBottomSheetComposable fills it by passing the actions and the click
 * callback to ActionsCardContentComposable. Item clicks reach onActionCardItemClicked with the
 * action and its index, and dismissing the sheet calls onClosed.
 */
package com.melvelor.profile.preview.ui.components

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.melvelor.compose.components.bottomSheet
import com.melvelor.profile.preview.api.ProfileAction
import app.compose.theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileActionsBottomSheet(
    actions: List<ProfileAction>,
    onActionCardItemClicked: (ProfileAction, index: Int) -> Unit,
    onClosed: () -> Unit,
) {
    // The transparent container, empty drag handle and zero insets leave all background and
    // spacing to the content. skipPartiallyExpanded makes the sheet open fully, with no
    // half-height state.
    ModalBottomSheet(
        onDismissRequest = onClosed,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.Transparent,
        dragHandle = {},
        contentWindowInsets = {
            WindowInsets(0, 0, 0, 0)
        },
    ) {
        ProfileActionsBottomSheetComposable(actions, onActionCardItemClicked)
    }
}

@Composable
fun ProfileActionsBottomSheetComposable(
    actions: List<ProfileAction>,
    onActionCardItemClicked: (ProfileAction, index: Int) -> Unit,
) {
    bottomSheet {
        // Because the sheet's insets are zeroed, navigationBarsPadding on this content is what
        // keeps the actions above the navigation bar.
        ActionsCardContentComposable(
            actions = actions,
            onActionCardItemClicked = onActionCardItemClicked,
            backgroundColor = AppTheme.colors.sheetBackground,
            dividerColor = AppTheme.colors.divider,
            modifier = Modifier.navigationBarsPadding(),
        )
    }
}
