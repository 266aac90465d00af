/*
 * Renders the profile tab as one lazy list built from a ProfileTabComposableState. The list holds
 * a header, one row per backend item chosen by the item's type, and an optional toggle row at the
 * end. No tap navigates by itself: each one becomes a url handed to openUrl. The toggle is
 * reported through onToggleChanged, and the caller acts on it.
 */
package com.melvelor.navigation.profiletab.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.App
import com.melvelor.compose.components.Toggle
import com.melvelor.navigation.profiletab.model.ProfileTabResponse.ProfileToggle
import com.melvelor.navigation.profiletab.model.ProfileTabResponse.ProfileTabItem

/** Where tapping the header goes: the user's own profile, to edit it. */
private const val OWN_PROFILE_URL = "pinkapp://profile_edit"

/**
 * The profile tab: the header, the items in the backend's order, then the toggle. Every tap opens
 * its link through the app's [App.component]'s `openUrlAction`, which routes app links in-app.
 */
@Composable
fun ProfileTabComposable(
    state: ProfileTabComposableState,
    onToggleChanged: (ProfileToggle) -> Unit,
    modifier: Modifier = Modifier,
    openUrl: (String?) -> Unit = { url -> url?.let { App.component.openUrlAction(it) } },
) = LazyColumn(
    modifier = modifier.fillMaxSize(),
    contentPadding = PaddingValues(vertical = 16.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
) {
    // The header always comes first and always opens the profile editor, whatever the items say.
    item {
        ProfileTabHeaderComposable(
            image = state.headerImage,
            title = state.headerTitle,
            body = state.headerBody,
            showVerificationBadge = state.showVerificationBadge,
            onProfileClick = { openUrl(OWN_PROFILE_URL) },
        )
    }
    // Each item picks its composable by its concrete type, and three row types share one layout. A
    // type not listed takes the else branch and renders nothing. An info card's button and a
    // plan's button fall back to the card's or plan's own url when they carry none. A null url
    // reaches openUrl, and the default openUrl does nothing with it.
    items(state.items) { item ->
        when (item) {
            is ProfileTabItem.DefaultItem -> ProfileTabItemComposable(item.icon, item.title, item.subtitle) { openUrl(item.url) }
            is ProfileTabItem.LocationItem -> ProfileTabItemComposable(item.icon, item.title, item.subtitle) { openUrl(item.url) }
            is ProfileTabItem.PromotionItem -> ProfileTabItemComposable(item.icon, item.title, item.subtitle) { openUrl(item.url) }
            is ProfileTabItem.ProfileScoreItem -> ProfileScoreItemComposable(item.title, item.message, item.score, { openUrl(item.url) })
            is ProfileTabItem.InfoCardItem -> InfoCardComposable(
                card = item,
                onCardClick = { openUrl(item.url) },
                onButtonClick = { openUrl(item.data.button?.url ?: item.url) },
            )
            is ProfileTabItem.HorizontalTilesItem -> HorizontalTilesComposable(item.data) { openUrl(it.url) }
            is ProfileTabItem.PlanComparisonItem -> PlanComparisonCardComposable(
                card = item.data,
                onPlanClick = { openUrl(it.url) },
                onPlanButtonClick = { openUrl(it.buttonOption?.url ?: it.url) },
            )
            else -> Unit
        }
    }
    // No toggle in the state means no row, so the list ends with the last item.
    state.toggle?.let { toggle ->
        item {
            // The whole row is toggleable, so a tap on the row or on the switch calls
            // onToggleChanged with the toggle as it is now. No new value is passed, so the caller
            // derives it from toggle.checked.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .toggleable(value = toggle.checked, onValueChange = { onToggleChanged(toggle) })
                    .padding(horizontal = 32.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight gives the title the spare width and keeps the switch at the row's
                // end.
                Text(text = toggle.title, modifier = Modifier.weight(1f), style = AppTheme.typography.title)
                Toggle(checked = toggle.checked, onCheckedChange = { onToggleChanged(toggle) })
            }
        }
    }
}
