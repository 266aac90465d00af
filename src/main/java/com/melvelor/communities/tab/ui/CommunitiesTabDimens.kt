/*
 * Holds spacing, icon size and background color aliases shared by the communities tab UI.
 */
package com.melvelor.communities.tab.ui

import app.compose.theme.AppTheme
import androidx.compose.ui.unit.dp
import com.melvelor.compose.theme.AppColors

object CommunitiesTabDimens {
    // Spacing
    val smallPadding = 12.dp
    val mediumPadding = 16.dp
    val largePadding = 20.dp

    val cornerRadius = AppTheme.spacing.horizontal

    val iconSize = 32.dp

    /**
     * Both background aliases resolve to the same AppColors background.
     */
    val AppColors.liveEventScreenBackground get() = background
    val AppColors.liveCardBackground get() = background
}
