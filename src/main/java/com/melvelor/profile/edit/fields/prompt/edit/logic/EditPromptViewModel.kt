/*
 * Holds the prompt editor's state and saves the answer. The state starts Loaded with the given
 * question and answer. Text changes update it, and a save gets the own user, stores the trimmed
 * answer, reloads the user and only then sets `saved`.
 */
package com.melvelor.profile.edit.fields.prompt.edit.logic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.me.Me
import com.melvelor.user.UserProfileUpdater
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/** Answers the prompt [promptId] in slot [slotId] through [UserProfileUpdater], then refreshes [Me]. */
class EditPromptViewModel(
    private val slotId: String,
    private val promptId: String,
    question: String,
    answer: String,
    private val me: Me,
    private val userProfileUpdater: UserProfileUpdater,
) : ViewModel() {
    private val _state = MutableStateFlow<EditPromptState>(EditPromptState.Loaded(question, answer))
    val state: StateFlow<EditPromptState> = _state

    /** Set once the answer is saved. */
    val saved = MutableStateFlow(false)

    /**
     * Ignored unless the state is Loaded.
     */
    fun onAnswerTextChanged(text: String) {
        (_state.value as? EditPromptState.Loaded)?.let { _state.value = it.copy(promptAnswer = text) }
    }

    fun onSaveClicked() {
        // The answer is taken at click time; text typed while the save runs is not included.
        val loaded = _state.value as? EditPromptState.Loaded ?: return
        viewModelScope.launch {
            try {
                val user = me.getMe().await()
                // Trimming drops outer spaces, so "  hi " is stored as "hi".
                userProfileUpdater.answerPrompt(user, slotId, promptId, loaded.promptAnswer.trim()).await()
                me.refreshMe().await()
                // Reached only if all three calls succeed; on failure the error is logged and
                // `saved` stays false.
                saved.value = true
            } catch (e: Exception) {
                Timber.w(e, "Prompt answer failed")
            }
        }
    }
}
