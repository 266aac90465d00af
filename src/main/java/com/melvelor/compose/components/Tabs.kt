/*
 * Renders one or two rows of pill-shaped tabs for a selection. Tabs finds the top-level tab that
 * is, or contains, the selected tab and highlights it in the first row. If that tab has subtabs, a
 * second row shows them with the selected subtab highlighted, and both rows call the same
 * onTabSelected.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

/**
 * A scrollable row of tabs with the selected one highlighted. A tab holding subtabs counts as
 * selected while one of them is, and then shows them in a second row. A click reports the clicked
 * tab, also when it is already selected.
 */
@Composable
fun Tabs(
    tabs: List<TabData>,
    selectedTab: TabData?,
    onTabSelected: (TabData) -> Unit,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = AppTheme.spacing.horizontal,
) {
    val selectedId = selectedTab?.id
    // Only the first matching top-level tab counts, and only subtabs that are TabData take part.
    // If the selected id matches no tab, nothing is highlighted and no second row shows.
    val selectedParent = tabs.firstOrNull { tab ->
        tab.id == selectedId || tab.subTabs.any { (it as? TabData)?.id == selectedId }
    }
    Column(modifier) {
        TabsRow(tabs, selectedParent?.id, onTabSelected, horizontalPadding)
        val subTabs = selectedParent?.subTabs.orEmpty().filterIsInstance<TabData>()
        if (subTabs.isNotEmpty()) {
            // Passes the selected id itself, not the parent's, so when a top-level tab is selected
            // directly, none of its subtabs is highlighted.
            TabsRow(subTabs, selectedId, onTabSelected, horizontalPadding)
        }
    }
}

@Composable
private fun TabsRow(
    tabs: List<TabData>,
    selectedId: String?,
    onTabSelected: (TabData) -> Unit,
    horizontalPadding: Dp,
) {
    // Each row has its own scroll state, so the rows scroll independently.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = horizontalPadding, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        tabs.forEach { tab ->
            val selected = tab.id == selectedId
            // The clip comes before background and selectable, so both the fill and the click
            // ripple take the pill shape. Padding after them makes the whole pill clickable.
            Text(
                text = tab.text,
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(if (selected) AppTheme.colors.selectedSurface else Color.Transparent)
                    .selectable(selected = selected, onClick = { onTabSelected(tab) })
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                style = if (selected) AppTheme.typography.titleSmall else AppTheme.typography.body,
                color = if (selected) AppTheme.colors.onPrimary else AppTheme.colors.header.content,
            )
        }
    }
}
