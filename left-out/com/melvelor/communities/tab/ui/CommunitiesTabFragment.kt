package com.melvelor.communities.tab.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.compose.theme.AppTheme

import com.melvelor.communities.tab.data.Event
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.theme.MelvelorTheme

/**
 * Shows a loader while loading, then the community list once the view state has loaded.
 */
@Composable
fun CommunitiesTabScreen(
    viewState: CommunitiesTabViewModel.ViewState,
    handleEvent: (event: Event) -> Unit
) {
    MelvelorTheme {
        Surface(color = CommunitiesTabDimens.getLiveEventScreenBackground(AppTheme.colors)) {
            if (viewState.isLoading) CircularLoadingIndicator()
            // The list is kept out of view during loading and fades in once loading is false.
            AnimatedVisibility(visible = !viewState.isLoading, enter = fadeIn()) {
                CommunitiesTabList(
                    viewState.listItems, handleEvent,
                    modifier = Modifier
                        .d()
                        .fillMaxSize()
                )
            }
        }
    }
}
