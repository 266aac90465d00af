/*
 * Builds the language menu from the suggestion config, moves and reads its single selection,
 * resolves the selected language id with a fallback, and sorts states into expanded or not.
 */
package com.melvelor.messages.conversation.ui.ai.data

import com.melvelor.messages.conversation.api.groups.ConversationV3Response
import timber.log.Timber

// one item is always expected to be selected
val AiSuggestionState.Maximized.LanguagesMenu.selectedItem get() = items.first { it.isSelected }

/**
 * Falls back when selectedLanguage matches no id: with language ids [3, 5] and selectedLanguage 9,
 * it logs at debug and returns 3.
 */
fun ConversationV3Response.SuggestionConfigResponse.getSelectedLanguageId(): Int {
    languages.firstOrNull { it.id == selectedLanguage }?.id?.let { return it } ?: run {
        // Fall back to the first language. The selected one should always be part of languages list
        check(languages.isNotEmpty()) { "Ai Suggestion available languages not found. Config response: $this" }
        Timber.d(IllegalStateException("Ai Suggestion selected language not found in languages list"))
        return languages.first().id
    }
}

fun AiSuggestionState.isExpanded() = when (this) {
    is AiSuggestionState.Absent -> false
    is AiSuggestionState.Loading -> true
    is AiSuggestionState.Maximized -> true
    is AiSuggestionState.Minimized -> false
}

/**
 * If no id equals selectedLanguage, no item is selected, and selectedItem will then throw.
 */
fun ConversationV3Response.SuggestionConfigResponse.toLanguagesMenu() =
    AiSuggestionState.Maximized.LanguagesMenu(
        items = languages.map {
            AiSuggestionState.Maximized.LanguagesMenu.LanguageMenuItem(
                id = it.id,
                label = it.label,
                isSelected = it.id == selectedLanguage,
            )
        },
    )

fun AiSuggestionState.Maximized.LanguagesMenu.selectLanguage(
    menuItem: AiSuggestionState.Maximized.LanguagesMenu.LanguageMenuItem,
) = copy(
    items = items.map { it.copy(isSelected = it.id == menuItem.id) }
)
