/*
 * Carries the suggestion URL together with its suggestion config.
 */
package aisuggestion

import com.melvelor.messages.conversation.api.groups.ConversationV3Response

internal data class AiSuggestionViewModelParams(
    val suggestionUrl: String,
    val suggestionConfigResponse: ConversationV3Response.SuggestionConfigResponse,
) {
    /**
     * `$this` uses the generated toString, which only covers constructor properties, so it does
     * not recurse into logMessage.
     */
    val logMessage = "AI_SUGGESTION_PARAMS - $this"
}
