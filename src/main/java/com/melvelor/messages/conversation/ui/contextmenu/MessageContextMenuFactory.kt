/*
 * Builds the context-menu actions for one message by checking each of the message's capabilities
 * in turn. The conversation matters only for the group user-management check.
 */
package com.melvelor.messages.conversation.ui.contextmenu

import com.melvelor.messages.conversation.model.Conversation
import com.melvelor.messages.conversation.model.Message
import javax.inject.Inject

class MessageContextMenuFactory @Inject constructor() {

    /**
     * The list order follows the order of these checks, so Reply always comes before Delete when
     * both apply.
     */
    fun buildActions(conversation: Conversation, message: Message): List<MessageContextMenuAction> =
        buildList {
            if (message.canReply()) {
                add(MessageContextMenuAction.Reply)
            }
            // A message that can be copied but has null or empty text gets no Copy entry.
            if (message.canCopy() && !message.text.isNullOrEmpty()) {
                add(MessageContextMenuAction.Copy)
            }
            if (message.canReport()) {
                add(MessageContextMenuAction.Report)
            }
            // Pin and Unpin are never both added: the current pinned state picks exactly one of
            // them.
            if (message.canPin()) {
                add(
                    if (message.isPinned()) MessageContextMenuAction.Unpin
                    else MessageContextMenuAction.Pin
                )
            }
            if (conversation.canManageUser(message)) {
                add(MessageContextMenuAction.ManageUser)
            }
            if (message.canRetry()) {
                add(MessageContextMenuAction.Retry)
            }
            if (message.canDelete()) {
                add(MessageContextMenuAction.Delete)
            }
        }

    /**
     * All four conditions must hold. A direct conversation or an outgoing message returns false
     * before the sender and permission flags are read.
     */
    private fun Conversation.canManageUser(message: Message): Boolean =
        this is Conversation.GroupConversation &&
            message.direction is Message.MessageDirection.Incoming &&
            (message.direction as Message.MessageDirection.Incoming).isSenderContactable &&
            canManageUsers
}
