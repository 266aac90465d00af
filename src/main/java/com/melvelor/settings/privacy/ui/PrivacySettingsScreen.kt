/*
 * Privacy settings screen built with Compose: it shows a loading indicator until the state is
 * loaded, then a fixed toolbar above a scrolling list. The list holds the toggle items, an
 * optional data-tracking row with a divider, and the blocked-users row. Each item's title and
 * description are turned into text through the label mapper at the end of the file. Every user
 * action goes out through the callbacks passed in, so the screen keeps no state beyond its scroll
 * position.
 */
package com.melvelor.settings.privacy.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.stringResource
import com.melvelor.R
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.utils.AnimatedState
import com.melvelor.settings.privacy.logic.PrivacySettingsState
import app.compose.theme.AppTheme

@Composable
fun PrivacySettingsScreenComposable(
    state: PrivacySettingsState,
    onBackClicked: () -> Unit,
    onItemClicked: (id: String) -> Unit,
    onBlockUsersClicked: () -> Unit,
    onPersonalizedAdsButtonClicked: () -> Unit
) {
    // Background, safe-drawing insets and full size are set on this outer Box, so the loading and
    // loaded views both get them.
    Box(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .safeDrawingPadding()
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The branch switches on the lambda's own value it, not on the state parameter.
        AnimatedState(state) {
            when (it) {
                is PrivacySettingsState.Loading -> CircularLoadingIndicator()
                is PrivacySettingsState.Loaded -> PrivacySettingsContent(
                    it,
                    onBackClicked,
                    onItemClicked,
                    onBlockUsersClicked,
                    onPersonalizedAdsButtonClicked
                )
            }
        }
    }
}

@Composable
private fun PrivacySettingsContent(
    state: PrivacySettingsState.Loaded,
    onBackClicked: () -> Unit,
    onItemClicked: (id: String) -> Unit,
    onBlockUsersClicked: () -> Unit,
    onPersonalizedAdsButtonClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The toolbar sits outside the scrolling Column, so it stays in place while the settings
        // scroll beneath it.
        BasicToolbar(
            title = R.string.privacy.stringResource(),
            onBackClick = onBackClicked,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        )
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 2 dp spacing separates the toggles, and the 16 dp corner clip applies to the
            // group as a whole, not to each row.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(16.dp)),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Titles and descriptions are resolved again on every recomposition. A click
                // reports only item.id, so the caller must find the matching setting by that id.
                state.items.forEach { item ->
                    val title = item.title.asString()
                    val description = item.description.asString()
                    ToggleSettingComposable(
                        label = title,
                        description = description,
                        checked = item.enabled,
                        loading = item.isLoading,
                        settingsPill = item.vipPill?.let {
                            // A pill is built only when the item has vipPill data. With null, the
                            // toggle gets no pill at all.
                            ToggleSettingsPill(
                                icon = it.icon,
                                caption = it.caption,
                                backgroundColor = it.backgroundColor
                            )
                        },
                        onClicked = { onItemClicked(item.id) },
                        modifier = Modifier
                    )
                }
            }
            // The divider is shown only with the data-tracking row, where it separates that row
            // from the blocked-users row. The blocked-users row below is always shown.
            if (state.showPersonalizedAdsButton) {
                SimplePrivacySettingComposable(
                    title = R.string.privacy_manage_data_tracking_button.stringResource(),
                    onClick = onPersonalizedAdsButtonClicked
                )

                HorizontalDivider(
                    thickness = 1.dp,
                    color = AppTheme.colors.foreground.copy(alpha = 0.16f),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                )
            }
            SimplePrivacySettingComposable(
                title = R.string.blocked_users.stringResource(),
                onClick = onBlockUsersClicked
            )
        }
    }
}

@Composable
private fun SimplePrivacySettingComposable(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding in the chain, so the touch target covers the full 24 dp
    // vertical padding, not just the text.
    Row(
        modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text all the width the 24 dp chevron leaves, so long titles wrap
        // and the icon stays at the end.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.foreground.copy(alpha = 0.7f),
            style = AppTheme.typography.body
        )
        // A null contentDescription marks the chevron as decoration, so accessibility services
        // read only the title.
        Icon(
            painter = painterResource(R.drawable.ic_jr3_chevron_right),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppTheme.colors.iconTint.copy(alpha = 0.3f)
        )
    }
}

/**
 * Turns an item label into display text: TextContent returns its text unchanged, and each of the
 * two location objects maps to its own string resource. These objects are matched by equality,
 * without is. Since when is used as an expression, a new Label subtype will not compile until a
 * branch is added here.
 */
@Composable
private fun PrivacySettingsState.Loaded.SettingsItem.Label.asString(): String {
    return when (this) {
        is PrivacySettingsState.Loaded.SettingsItem.Label.TextContent -> this.text
        PrivacySettingsState.Loaded.SettingsItem.Label.LocationDescriptionRes -> R.string.prefs_location_description.stringResource()
        PrivacySettingsState.Loaded.SettingsItem.Label.LocationTitleRes -> R.string.prefs_location.stringResource()
    }
}
