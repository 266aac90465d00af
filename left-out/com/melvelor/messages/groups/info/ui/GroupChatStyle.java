package com.melvelor.messages.groups.info.ui;

import app.compose.theme.AppTheme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.melvelor.compose.theme.AppColors;

/**
 * Stateless singleton. Every getter reads the current AppTheme colors on each call, so its result
 * follows theme and dark-mode changes.
 */
public final class GroupChatStyle {
    public static final GroupChatStyle instance = new GroupChatStyle();

    private GroupChatStyle() {
    }

    public final long getParticipantsListBackgroundColor(Composer $composer, int $changed) {
        // Each getter pairs an N()-guarded V call with an N()-guarded U call before returning.
        // Keep them paired if a getter gains an early return.
        if (ComposerKt.N()) {
            ComposerKt.V(1916725751, $changed, -1, "com.melvelor.messages.groups.info.ui.GroupChatStyle.<get-participantsListBackgroundColor> (GroupChatStyle.kt:14)");
        }
        // The participants list, invite list, edit-group and general backgrounds all return the
        // same background color today. Change one getter to split them without touching the
        // others.
        long colorValue = AppTheme.INSTANCE.getColors($composer, 6).getBackground();
        if (ComposerKt.N()) {
            ComposerKt.U();
        }
        return colorValue;
    }

    public final long getInviteListBackgroundColor(Composer $composer, int $changed) {
        if (ComposerKt.N()) {
            ComposerKt.V(672010981, $changed, -1, "com.melvelor.messages.groups.info.ui.GroupChatStyle.<get-inviteListBackgroundColor> (GroupChatStyle.kt:18)");
        }
        long colorValue = AppTheme.INSTANCE.getColors($composer, 6).getBackground();
        if (ComposerKt.N()) {
            ComposerKt.U();
        }
        return colorValue;
    }

    public final long getEditGroupBackgroundColor(Composer $composer, int $changed) {
        if (ComposerKt.N()) {
            ComposerKt.V(-298053835, $changed, -1, "com.melvelor.messages.groups.info.ui.GroupChatStyle.<get-editGroupBackgroundColor> (GroupChatStyle.kt:22)");
        }
        long colorValue = AppTheme.INSTANCE.getColors($composer, 6).getBackground();
        if (ComposerKt.N()) {
            ComposerKt.U();
        }
        return colorValue;
    }

    public final long getInfoCardColor(Composer $composer, int $changed) {
        if (ComposerKt.N()) {
            ComposerKt.V(-242776237, $changed, -1, "com.melvelor.messages.groups.info.ui.GroupChatStyle.<get-infoCardColor> (GroupChatStyle.kt:26)");
        }
        long colorValue = AppTheme.INSTANCE.getColors($composer, 6).getCard();
        if (ComposerKt.N()) {
            ComposerKt.U();
        }
        return colorValue;
    }

    public final long getInfoChevronColor(Composer $composer, int $changed) {
        if (ComposerKt.N()) {
            ComposerKt.V(-1438279179, $changed, -1, "com.melvelor.messages.groups.info.ui.GroupChatStyle.<get-infoChevronColor> (GroupChatStyle.kt:30)");
        }
        AppColors colors = AppTheme.INSTANCE.getColors($composer, 6);
        // The base color is chosen the same way as the camera icon: foregroundVariant in dark
        // mode, foreground otherwise. It then gets the extra 0.3f step, against 0.16f for the
        // divider.
        long colorValue = Color.r(colors.isDark() ? colors.getForegroundVariant() : colors.getForeground(), 0.3f, 0.0f, 0.0f, 0.0f, 14, (Object) null);
        if (ComposerKt.N()) {
            ComposerKt.U();
        }
        return colorValue;
    }

    public final long getInfoDividerColor(Composer $composer, int $changed) {
        if (ComposerKt.N()) {
            ComposerKt.V(-401813963, $changed, -1, "com.melvelor.messages.groups.info.ui.GroupChatStyle.<get-infoDividerColor> (GroupChatStyle.kt:36)");
        }
        // The divider always starts from foreground, in both modes, unlike the chevron.
        long colorValue = Color.r(AppTheme.INSTANCE.getColors($composer, 6).getForeground(), 0.16f, 0.0f, 0.0f, 0.0f, 14, (Object) null);
        if (ComposerKt.N()) {
            ComposerKt.U();
        }
        return colorValue;
    }

    public final long getCameraIconColor(Composer $composer, int $changed) {
        if (ComposerKt.N()) {
            ComposerKt.V(1124476243, $changed, -1, "com.melvelor.messages.groups.info.ui.GroupChatStyle.<get-cameraIconColor> (GroupChatStyle.kt:40)");
        }
        AppColors colors = AppTheme.INSTANCE.getColors($composer, 6);
        long colorValue = colors.isDark() ? colors.getForegroundVariant() : colors.getForeground();
        if (ComposerKt.N()) {
            ComposerKt.U();
        }
        return colorValue;
    }

    public final long getGroupInfoHeaderCoverCurtainColor(Composer $composer, int $changed) {
        if (ComposerKt.N()) {
            ComposerKt.V(-879469323, $changed, -1, "com.melvelor.messages.groups.info.ui.GroupChatStyle.<get-groupInfoHeaderCoverCurtainColor> (GroupChatStyle.kt:44)");
        }
        AppColors colors = AppTheme.INSTANCE.getColors($composer, 6);
        // The curtain flips role by mode: foreground in dark mode, background in light mode. It
        // therefore contrasts with the header text color chosen below.
        long colorValue = colors.isDark() ? colors.getForeground() : colors.getBackground();
        if (ComposerKt.N()) {
            ComposerKt.U();
        }
        return colorValue;
    }

    public final long getGroupInfoHeaderTextColor(Composer $composer, int $changed) {
        if (ComposerKt.N()) {
            ComposerKt.V(90988213, $changed, -1, "com.melvelor.messages.groups.info.ui.GroupChatStyle.<get-groupInfoHeaderTextColor> (GroupChatStyle.kt:48)");
        }
        AppColors colors = AppTheme.INSTANCE.getColors($composer, 6);
        // Dark mode uses textVariant rather than text, mirroring the foregroundVariant choice used
        // for icons.
        long colorValue = colors.isDark() ? colors.getTextVariant() : colors.getText();
        if (ComposerKt.N()) {
            ComposerKt.U();
        }
        return colorValue;
    }

    public final long getBackgroundColor(Composer $composer, int $changed) {
        if (ComposerKt.N()) {
            ComposerKt.V(-562556557, $changed, -1, "com.melvelor.messages.groups.info.ui.GroupChatStyle.<get-backgroundColor> (GroupChatStyle.kt:10)");
        }
        long colorValue = AppTheme.INSTANCE.getColors($composer, 6).getBackground();
        if (ComposerKt.N()) {
            ComposerKt.U();
        }
        return colorValue;
    }
}
