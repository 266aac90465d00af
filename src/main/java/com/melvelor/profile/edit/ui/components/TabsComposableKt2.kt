/*
 * Draws a two-button tab bar that switches the profile edit screen between the EDIT and PREVIEW
 * tabs. Tabs compares the current tab with each button's tab to pick the highlight colors and text
 * style. A click only reports the tab through onTabClick, so the highlight changes only when the
 * caller passes the new tab back. A null tab leaves both buttons unhighlighted.
 */
package com.melvelor.profile.edit.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.profile.edit.logic.ProfileEditStateMachine.ProfileEditState.LoadedState.Tab

/**
 * Declared on RowScope so that weight(1f) is available, giving every tab an equal share of the
 * row's width.
 */
@Composable
private fun RowScope.drawTab(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Clip comes before clickable and background so the ripple and the fill both follow the small
    // shape. Padding comes last, inside the background, so the colored area includes the 8dp
    // vertical padding.
    Text(
        text = text,
        modifier = Modifier
            .weight(1f)
            .clip(AppTheme.shapes.small)
            .clickable(onClick = onClick)
            .background(color = if (selected) AppTheme.colors.selectedSurface else AppTheme.colors.outline)
            .padding(vertical = 8.dp),
        textAlign = TextAlign.Center,
        color = if (selected) AppTheme.colors.onPrimary else AppTheme.colors.onSurface,
        style = if (selected) AppTheme.typography.titleSmall else AppTheme.typography.bodyMedium
    )
}

@Composable
fun Tabs(
    tab: Tab?,
    onTabClick: (Tab) -> Unit
) {
    // spacedBy puts an 8dp gap between the two equally weighted tabs.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.medium),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        drawTab(
            text = stringResource(R.string.my_profile_edit_tab),
            selected = tab == Tab.EDIT,
            onClick = { onTabClick(Tab.EDIT) },
        )
        drawTab(
            text = stringResource(R.string.my_profile_preview_tab),
            selected = tab == Tab.PREVIEW,
            onClick = { onTabClick(Tab.PREVIEW) },
        )
    }
}
