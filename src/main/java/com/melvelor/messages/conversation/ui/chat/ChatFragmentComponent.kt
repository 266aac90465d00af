/*
 * Declares the one method that injects a ChatFragment's fields.
 */
package com.melvelor.messages.conversation.ui.chat

/** Hilt's entry point of [ChatFragment], implemented by the app's component. */
interface ChatFragmentComponent {
    fun injectChatFragment(chatFragment: ChatFragment)
}
