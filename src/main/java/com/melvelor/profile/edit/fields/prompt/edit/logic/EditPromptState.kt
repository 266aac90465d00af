/*
 * Holds the prompt editor's state; Loaded also derives the counter text and whether saving is
 * allowed.
 */
package com.melvelor.profile.edit.fields.prompt.edit.logic

/** The prompt editor: the question, the answer typed so far and how much room is left. */
sealed interface EditPromptState {
    data object Loading : EditPromptState

    data class Loaded(
        val promptQuestion: String,
        val promptAnswer: String,
        val progress: Float? = null,
        val bottomIndicatorMaxValue: Int = MAX_ANSWER_LENGTH,
    ) : EditPromptState {
        /**
         * An answer "Hello" with the default maximum gives "5 / 150".
         */
        val bottomIndicatorText: String get() = "${promptAnswer.length} / $bottomIndicatorMaxValue"
        /**
         * Whitespace alone, such as "   ", keeps saving disabled.
         */
        val isSaveEnabled: Boolean get() = promptAnswer.isNotBlank()
    }

    companion object {
        const val MAX_ANSWER_LENGTH = 150
    }
}
