/*
 * An object used only as a namespace for serializable parts of the answer: quick actions, and the
 * suggestion config with its languages and modifiers. allowEmptyText and the modifiers default to
 * false and empty when the answer leaves them out.
 */
package com.melvelor.messages.conversation.api.groups

import kotlinx.serialization.Serializable

/** The parts of a conversation's answer that its chat offers besides the messages. */
object ConversationV3Response {
    /** A one-tap action the API offers under the messages, sent to [url]. */
    @Serializable
    data class QuickActionResponse(val caption: String, val url: String)

    /** How AI suggestions are offered in the chat; they are fetched from [url]. */
    @Serializable
    data class SuggestionConfigResponse(
        val url: String,
        val languages: List<Language>,
        val selectedLanguage: Int,
        val captionImprove: String,
        val captionSuggest: String,
        val selectAction: String,
        val allowEmptyText: Boolean = false,
        val modifiers: List<SuggestionModifier> = emptyList(),
    ) {
        @Serializable
        data class Language(val id: Int, val label: String)

        /**
         * A modifier is off unless the answer sets active.
         */
        @Serializable
        data class SuggestionModifier(val id: Int, val label: String, val active: Boolean = false)
    }
}
