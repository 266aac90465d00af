package com.melvelor.messages.conversation.ui.notification;

/** Writes the fields of the notifications prompt; the app's component implements it. */
public interface NotificationsPromptComponent {
    void injectNotificationsPromptBottomSheetFragment(NotificationsPromptBottomSheetFragment fragment);
}
