/*
 * Draws the notification settings screen from a NotificationSettingsState supplied by the caller:
 * a loading indicator while loading, otherwise a toolbar and a scrolling group of toggle rows. The
 * screen keeps no state of its own; back presses and row taps only go out through the callbacks,
 * and a row's checked and loading looks change only when the caller sends a new state.
 */
package com.melvelor.settings.notifications.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.utils.AnimatedState
import com.melvelor.settings.notifications.logic.NotificationSettingsState
import com.melvelor.settings.privacy.ui.ToggleSettingComposable
import resources.getString
import app.compose.theme.AppTheme

@Composable
fun NotificationSettingsScreenComposable(
    state: NotificationSettingsState,
    onBackClicked: () -> Unit,
    onItemClicked: (String) -> Unit,
) {
    // background comes before systemBarsPadding, so the colour fills behind the system bars while
    // the content stays inset from them.
    Box(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .systemBarsPadding()
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Switches content on the state's subtype; the lambda's state shadows the parameter, so
        // the Loaded branch gets the smart-cast value.
        AnimatedState(state) { state ->
            when (state) {
                is NotificationSettingsState.Loading -> {
                    CircularLoadingIndicator()
                }

                is NotificationSettingsState.Loaded -> {
                    NotificationSettingsContent(state, onBackClicked, onItemClicked)
                }
            }
        }
    }
}

@Composable
private fun NotificationSettingsContent(
    state: NotificationSettingsState.Loaded,
    onBackClicked: () -> Unit,
    onItemClicked: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BasicToolbar(
            title = getString(R.string.prefs_notifications2),
            onBackClick = onBackClicked,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
        )
        // verticalScroll comes first, so the padding scrolls along with the rows; the clip sits
        // inside the padding and rounds the outer corners of the whole group, while the 2 dp
        // spacing leaves gaps between rows. Top padding is 0 because the toolbar already has 16 dp
        // below it.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                )
                .clip(RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each tap reports only the item's id; the row does not flip its own checked value.
            state.items.forEach { item ->
                ToggleSettingComposable(
                    label = item.title,
                    description = item.description,
                    checked = item.enabled,
                    loading = item.isLoading,
                    settingsPill = null,
                    onClicked = {
                        onItemClicked(item.id)
                    },
                    modifier = Modifier,
                )
            }
        }
    }
}
