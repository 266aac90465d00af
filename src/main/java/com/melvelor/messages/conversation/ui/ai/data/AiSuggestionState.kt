/*
 * Holds the states that AiSuggestionViewModel moves between and AiSuggestionComposable draws.
 * Absent draws nothing, Minimized a caption button, Loading a placeholder, and Maximized the
 * suggestion with its chips. Every state carries the typed text, so switching state never loses
 * it. Maximized also keeps the modifier list and the language menu, so a repeated request reuses
 * the user's current choices.
 */
package com.melvelor.messages.conversation.ui.ai.data

import com.melvelor.messages.conversation.api.groups.ConversationV3Response.SuggestionConfigResponse.SuggestionModifier
import com.melvelor.messages.conversation.ui.ai.logic.AiSuggestionApi

/**
 * The AI suggestion offered above the text field: absent, a button to ask for one (minimized),
 * asked for, or shown with its modifiers and languages (maximized); each holds the text typed.
 */
sealed class AiSuggestionState {
    /**
     * The view model reads this from whatever state is current when it asks for a suggestion.
     */
    abstract val text: String

    data class Absent(
        override val text: String,
        val suggestion: AiSuggestionApi.AiSuggestion?,
        /** Set once a suggestion went into the text field, until the user types on. */
        val hasUsedSuggestion: Boolean,
    ) : AiSuggestionState()

    data class Minimized(
        override val text: String,
        val suggestion: AiSuggestionApi.AiSuggestion?,
        val caption: String,
    ) : AiSuggestionState()

    data class Loading(override val text: String) : AiSuggestionState()

    /**
     * isLoading marks a repeated request while the old suggestion stays on screen, and
     * isSelectActive enables the button that puts the suggestion into the field.
     */
    data class Maximized(
        override val text: String,
        val suggestion: AiSuggestionApi.AiSuggestion,
        val version: String,
        val modifiers: List<SuggestionModifier>,
        val selectAction: String,
        val isSelectActive: Boolean,
        val isLoading: Boolean,
        val languagesMenu: LanguagesMenu,
    ) : AiSuggestionState() {
        data class LanguagesMenu(val items: List<LanguageMenuItem>) {
            /**
             * The selected item's id is the language value sent to the API.
             */
            data class LanguageMenuItem(val id: Int, val label: String, val isSelected: Boolean)
        }
    }
}
