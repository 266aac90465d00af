/*
 * Hosts the prompt editor in Compose. The Contract builds the intent from a prompt item: slot and
 * prompt id from its action parameters, question and current answer from the item. The view model
 * is built from those extras. The screen closes with RESULT_OK once the view model reports
 * `saved`, and the Contract maps that result to Saved and anything else to Cancelled.
 */
package com.melvelor.profile.edit.fields.prompt.edit.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.melvelor.App
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.profile.edit.data.ProfileEditSection.SectionItem.PromptSectionItem
import com.melvelor.profile.edit.fields.prompt.edit.logic.EditPromptViewModel

/**
 * Edits the answer to one prompt of the own profile; the prompt item's action names its slot
 * (`userPromptSlot`) and the prompt (`promptId`).
 */
class EditPromptActivity : MelvelorActivity() {

    /**
     * The factory runs only when no view model exists for this activity yet; a missing extra
     * becomes an empty string.
     */
    private val viewModel: EditPromptViewModel by viewModels {
        viewModelFactory {
            initializer {
                EditPromptViewModel(
                    intent.getStringExtra(EXTRA_SLOT).orEmpty(),
                    intent.getStringExtra(EXTRA_PROMPT_ID).orEmpty(),
                    intent.getStringExtra(EXTRA_QUESTION).orEmpty(),
                    intent.getStringExtra(EXTRA_ANSWER).orEmpty(),
                    App.component.me,
                    App.component.userProfileUpdater,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MelvelorTheme {
                val state by viewModel.state.collectAsState()
                val saved by viewModel.saved.collectAsState()
                // The effect restarts whenever `saved` changes and finishes only when it turns
                // true.
                LaunchedEffect(saved) {
                    if (saved) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
                // The close action calls finish with no result set, which the Contract reads as
                // Cancelled.
                EditPromptScreenComposable(state, ::finish, viewModel::onAnswerTextChanged, viewModel::onSaveClicked)
            }
        }
    }

    /** Opens the editor for a prompt item; it answers [EditPromptResult.Saved] once the answer is stored. */
    class Contract : ActivityResultContract<PromptSectionItem, EditPromptResult>() {
        override fun createIntent(context: Context, input: PromptSectionItem): Intent {
            // Parameters are keyed by name; with duplicate names the last one wins, and a missing
            // one puts a null extra that later reads as empty.
            val params = input.action?.params.orEmpty().associate { it.name to it.value }
            return Intent(context, EditPromptActivity::class.java)
                .putExtra(EXTRA_SLOT, params["userPromptSlot"])
                .putExtra(EXTRA_PROMPT_ID, params["promptId"])
                .putExtra(EXTRA_QUESTION, input.prompt)
                .putExtra(EXTRA_ANSWER, input.value)
        }

        /**
         * Only RESULT_OK counts as Saved; a back press or any other code gives Cancelled.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): EditPromptResult =
            if (resultCode == RESULT_OK) EditPromptResult.Saved else EditPromptResult.Cancelled
    }

    private companion object {
        const val EXTRA_SLOT = "slot"
        const val EXTRA_PROMPT_ID = "promptId"
        const val EXTRA_QUESTION = "question"
        const val EXTRA_ANSWER = "answer"
    }
}
