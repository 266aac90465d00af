/*
 * Models the links tab as four states: loading, a list of links, an empty conversation with its
 * dialog texts, or an error. Each link in the list carries its reactions, its sender and a date
 * already formatted as text.
 */
package com.melvelor.messages.conversation.ui.links.data

import com.melvelor.data.ImageAssets
import com.melvelor.messages.conversation.api.MessageAttachment
import com.melvelor.messages.conversation.ui.adapter.Reaction

/** What the links tab shows. */
sealed class ConversationLinksState {
    data object Loading : ConversationLinksState()

    data class Loaded(val links: List<LinkData>) : ConversationLinksState() {
        /** A link, with its message's reactions, who sent it and when. */
        data class LinkData(
            val attachment: MessageAttachment,
            val reactions: List<Reaction>,
            val userAvatar: ImageAssets?,
            val userName: String?,
            val date: String,
        )
    }

    /** An empty conversation, with the texts of its no-content dialog. */
    data class NoLinksPresent(val title: String?, val message: String?) : ConversationLinksState()

    /**
     * Carries no cause; the links fragment shows one generic error text for it.
     */
    data object Error : ConversationLinksState()
}
