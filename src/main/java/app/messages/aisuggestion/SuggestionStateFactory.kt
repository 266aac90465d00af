/*
 * Builds a fixed AiSuggestionState.Maximized whose suggestion, modifiers and labels are hard-coded
 * constants. Only the loading flag and the languages menu vary from call to call. The menu
 * defaults to createDefaultLanguagesMenu, and the modifier list always comes from the private
 * createDefaultModifiers.
 */
package app.messages.aisuggestion

import com.melvelor.messages.conversation.api.groups.ConversationV3Response
import com.melvelor.messages.conversation.ui.ai.data.AiSuggestionState
import com.melvelor.messages.conversation.ui.ai.logic.AiSuggestionApi

object SuggestionStateFactory {
    /**
     * The one isLoading argument sets both isSelectActive and isLoading, so the two always match.
     * The text field always starts as an empty string.
     */
    fun createMaximized(
        isLoading: Boolean = false,
        languagesMenu: AiSuggestionState.Maximized.LanguagesMenu = createDefaultLanguagesMenu()
    ) = AiSuggestionState.Maximized(
        text = "",
        suggestion = AiSuggestionApi.AiSuggestion(
            text = "Hi! I’m Kate\uD83D\uDE42 Is that your kitten in the last photo? He is so cute and funny\uD83E\uDD29",
            badgeString = "4 left",
        ),
        version = "Suggestion",
        modifiers = createDefaultModifiers(),
        selectAction = "Use it",
        isSelectActive = isLoading,
        isLoading = isLoading,
        languagesMenu = languagesMenu
    )

    /**
     * Builds three menu items with ids 0 to 2. Only the second item, id 1, passes true as its
     * third argument.
     */
    fun createDefaultLanguagesMenu() = AiSuggestionState.Maximized.LanguagesMenu(
        listOf(
            AiSuggestionState.Maximized.LanguagesMenu.LanguageMenuItem(0, "English", false),
            AiSuggestionState.Maximized.LanguagesMenu.LanguageMenuItem(1, "Italiano", true),
            AiSuggestionState.Maximized.LanguagesMenu.LanguageMenuItem(2, "German", false)
         )
    )

    /**
     * Builds six modifiers with ids 1 to 6. The first and third pass true as a third argument,
     * while the other four leave that argument to the constructor's default.
     */
    private fun createDefaultModifiers() = listOf(
        ConversationV3Response.SuggestionConfigResponse.SuggestionModifier(1, "Shorter", true),
        ConversationV3Response.SuggestionConfigResponse.SuggestionModifier(2, "Flirty"),
        ConversationV3Response.SuggestionConfigResponse.SuggestionModifier(3, "Friendlier", true),
        ConversationV3Response.SuggestionConfigResponse.SuggestionModifier(4, "Funnier"),
        ConversationV3Response.SuggestionConfigResponse.SuggestionModifier(5, "More emojis"),
        ConversationV3Response.SuggestionConfigResponse.SuggestionModifier(6, "No emojis"),
    )
}
