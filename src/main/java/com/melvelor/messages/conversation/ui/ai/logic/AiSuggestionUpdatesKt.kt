package com.melvelor.messages.conversation.ui.ai.logic

import com.melvelor.messages.conversation.api.groups.ConversationV3Response.SuggestionConfigResponse
import com.melvelor.messages.conversation.api.groups.ConversationV3Response.SuggestionConfigResponse.SuggestionModifier
import com.melvelor.messages.conversation.ui.ai.data.AiSuggestionState

internal fun captionFor(text: String, config: SuggestionConfigResponse) =
    pickCaption(text, config)

internal fun AiSuggestionState.Absent.updateAbsent(
    config: SuggestionConfigResponse,
    text: String,
): AiSuggestionState = updateFromAbsent(config, text)

internal fun AiSuggestionState.Maximized.updateMaximized(
    config: SuggestionConfigResponse,
    text: String,
): AiSuggestionState = updateFromMaximized(config, text)

internal fun AiSuggestionState.Minimized.updateMinimized(
    config: SuggestionConfigResponse,
    text: String,
): AiSuggestionState = updateFromMinimized(config, text)

internal fun List<SuggestionModifier>.toggle(id: Int): List<SuggestionModifier> =
    toggleModifierById(id)

/**
 * Blank text, including whitespace only, gets captionSuggest; any visible character switches to
 * captionImprove.
 */
private fun pickCaption(text: String, config: SuggestionConfigResponse): String = when {
    text.isNotBlank() -> config.captionImprove
    else -> config.captionSuggest
}

private fun AiSuggestionState.Absent.updateFromAbsent(
    config: SuggestionConfigResponse,
    text: String,
): AiSuggestionState {
    val isEmpty = text.isBlank()
    // The empty checks come first, so hasUsedSuggestion only matters once text is typed. That
    // keystroke clears the flag, so the next one moves to Minimized.
    return when {
        // No text, but allowed: show Minimized with suggest caption
        isEmpty && config.allowEmptyText -> AiSuggestionState.Minimized(
            text,
            null,
            pickCaption(text, config),
        )
        // No text + not allowed: stay Absent
        isEmpty -> this.copy(text = text)
        // Text typed + suggestion was used before: stay Absent and reset the flag
        hasUsedSuggestion -> this.copy(text, null, false)
        // Text typed: transition to Minimized (user is writing)
        else -> AiSuggestionState.Minimized(
            text,
            null,
            pickCaption(text, config),
        )
    }
}

private fun AiSuggestionState.Maximized.updateFromMaximized(
    config: SuggestionConfigResponse,
    text: String,
): AiSuggestionState {
    val isEmpty = text.isBlank()
    // Any non-blank text keeps Maximized; only blank text leaves it, and allowEmptyText picks
    // Absent or Minimized.
    return when {
        // No text + not allowed: back to Absent
        isEmpty && !config.allowEmptyText -> AiSuggestionState.Absent(text, null, false)
        // No text + allowed: transition to Minimized
        isEmpty -> AiSuggestionState.Minimized(
            text,
            null,
            pickCaption(text, config),
        )
        // Text present: update and keep Maximized
        else -> this.copy(text = text)
    }
}

private fun AiSuggestionState.Minimized.updateFromMinimized(
    config: SuggestionConfigResponse,
    text: String,
): AiSuggestionState {
    val isEmpty = text.isBlank()
    // The caption is recomputed on every update, so clearing or typing text flips it between
    // suggest and improve.
    return when {
        // No text + not allowed: back to Absent
        isEmpty && !config.allowEmptyText -> AiSuggestionState.Absent(text, null, false)
        // Text present or allowed empty: stay Minimized
        else -> this.copy(text = text, caption = pickCaption(text, config))
    }
}

private fun List<SuggestionModifier>.toggleModifierById(id: Int): List<SuggestionModifier> =
    map { item ->
        when {
            // Only matching ids flip; an unknown id returns an equal list, and duplicate ids all
            // flip.
            item.id == id -> item.copy(active = !item.active)
            else -> item
        }
    }
