package com.melvelor.messages.conversation.ui.reactions;

/** Writes the fields of the reactions sheet; the app's component implements it. */
public interface MessageReactionsComponent {
    void injectMessageReactionsBottomSheetFragment(MessageReactionsBottomSheetFragment fragment);
}
