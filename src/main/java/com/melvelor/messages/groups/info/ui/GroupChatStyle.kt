/*
 * Gives the group chat screens their colours as composable getters. Each getter reads the app
 * theme when it is used, so the colours follow a switch between light and dark, and several of
 * them pick a different theme colour in the dark theme.
 */
package com.melvelor.messages.groups.info.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.compose.theme.AppTheme

/** The group chat screens' colours, from the app's theme. */
object GroupChatStyle {
    // The participants list, invite list, edit-group and general backgrounds all use the theme's
    // background.
    val participantsListBackgroundColor: Color @Composable get() = AppTheme.colors.background
    val inviteListBackgroundColor: Color @Composable get() = AppTheme.colors.background
    val editGroupBackgroundColor: Color @Composable get() = AppTheme.colors.background
    val infoCardColor: Color @Composable get() = AppTheme.colors.card
    /**
     * The dark theme uses foregroundVariant and the light theme foreground, both at 30% alpha.
     */
    val infoChevronColor: Color @Composable get() = AppTheme.colors.let { if (it.isDark) it.foregroundVariant else it.foreground }.copy(alpha = 0.3f)
    /**
     * The divider is the foreground at 16% alpha in either theme.
     */
    val infoDividerColor: Color @Composable get() = AppTheme.colors.foreground.copy(alpha = 0.16f)
    val cameraIconColor: Color @Composable get() = AppTheme.colors.let { if (it.isDark) it.foregroundVariant else it.foreground }
    /**
     * The curtain over the cover is foreground in the dark theme and background in the light
     * theme.
     */
    val groupInfoHeaderCoverCurtainColor: Color @Composable get() = AppTheme.colors.let { if (it.isDark) it.foreground else it.background }
    val groupInfoHeaderTextColor: Color @Composable get() = AppTheme.colors.let { if (it.isDark) it.textVariant else it.text }
    val backgroundColor: Color @Composable get() = AppTheme.colors.background
}
