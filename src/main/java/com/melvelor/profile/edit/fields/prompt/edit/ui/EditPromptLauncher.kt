/*
 * Wraps the edit-prompt activity in a launcher that Compose keeps between recompositions, and
 * sends its result to one of two caller callbacks.
 */
package com.melvelor.profile.edit.fields.prompt.edit.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable

@Composable
fun editPromptLauncher(
    onSuccess: () -> Unit,
    onCancelled: () -> Unit,
) = rememberLauncherForActivityResult(
    contract = EditPromptActivity.Contract(),
    onResult = { onEditPromptResult(onSuccess, onCancelled, it) },
)

private fun onEditPromptResult(
    onSuccess: () -> Unit,
    onCancelled: () -> Unit,
    it: EditPromptResult,
) {
    when (it) {
        EditPromptResult.Saved -> {
            onSuccess()
        }

        EditPromptResult.Cancelled -> {
            onCancelled()
        }
    }
}
