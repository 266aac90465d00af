/*
 * Its single method must run before the fragment reads its lateinit actions, or those reads throw.
 */
package com.melvelor.messages.conversation.ui.bottomsheet;

/** Writes the fields of the conversation's menu sheet; the app's component implements it. */
public interface ConversationPartnerMenuSheetComponent {
    void injectConversationPartnerMenuSheetFragment(ConversationPartnerMenuSheetFragment fragment);
}
