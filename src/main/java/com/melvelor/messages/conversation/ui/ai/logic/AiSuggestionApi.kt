package com.melvelor.messages.conversation.ui.ai.logic

import com.melvelor.network.CoroutineNetworkHelper
import kotlinx.serialization.Serializable

/** Asks the conversation's suggestion link for a message to send. */
class AiSuggestionApi(private val networkHelper: CoroutineNetworkHelper) {
    /** A suggested message; [badgeString] tells how many suggestions are left. */
    @Serializable
    data class AiSuggestion(val text: String, val badgeString: String? = null)

    /** A suggestion from the [text] typed so far (blank for a fresh one), in [languageId], shaped by [modifiers]. */
    suspend fun fetch(url: String, text: String, languageId: Int, modifiers: List<Int>): AiSuggestion =
        networkHelper.post(url, AiSuggestion::class, mapOf("text" to text, "language" to languageId.toString(), "modifiers" to modifiers.joinToString(",")))
}
