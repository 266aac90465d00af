/*
 * Tells the prompt editor's caller whether the answer was saved or the edit was dropped.
 */
package com.melvelor.profile.edit.fields.prompt.edit.ui

/** How the prompt editor ended. */
sealed interface EditPromptResult {
    data object Saved : EditPromptResult
    data object Cancelled : EditPromptResult
}
