/*
 * Drives one chat's suggestion state through a single StateFlow that the composable collects. Each
 * text change passes through a per-state update function. requestSuggestion fetches from the API
 * and ends in Maximized on success or Minimized on any exception. The chip actions change the
 * shown Maximized state and then fetch again. select gives the text to the field and returns to
 * Absent with hasUsedSuggestion set.
 */
package com.melvelor.messages.conversation.ui.ai.logic

import aisuggestion.AiSuggestionViewModelParams
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.messages.conversation.ui.ai.data.AiSuggestionState
import com.melvelor.messages.conversation.ui.ai.data.getSelectedLanguageId
import com.melvelor.messages.conversation.ui.ai.data.selectLanguage
import com.melvelor.messages.conversation.ui.ai.data.selectedItem
import com.melvelor.messages.conversation.ui.ai.data.toLanguagesMenu
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/** The AI suggestion of one chat, following what the user types, as [params] configure it. */
internal class AiSuggestionViewModel(
    private val params: AiSuggestionViewModelParams,
    private val api: AiSuggestionApi,
) : ViewModel() {
    /**
     * This is a getter, so the config is read from params at every use.
     */
    private val config get() = params.suggestionConfigResponse

    private val _state = MutableStateFlow<AiSuggestionState>(AiSuggestionState.Absent("", null, false))
    val state: StateFlow<AiSuggestionState> = _state

    init {
        Timber.d(params.logMessage)
        // Runs the Absent update on empty text right away, so the first state follows the config
        // instead of staying the bare Absent above.
        onTextChanged("")
    }

    /**
     * Typing during Loading leaves the state unchanged, and the fetch result later replaces it
     * using the text captured when the request started.
     */
    fun onTextChanged(text: String) = _state.update { state ->
        when (state) {
            is AiSuggestionState.Absent -> state.updateAbsent(config, text)
            is AiSuggestionState.Minimized -> state.updateMinimized(config, text)
            is AiSuggestionState.Maximized -> state.updateMaximized(config, text)
            is AiSuggestionState.Loading -> state
        }
    }

    /** Asks for a suggestion for the text typed, in the language and with the modifiers chosen. */
    fun requestSuggestion() {
        val current = _state.value
        val shown = current as? AiSuggestionState.Maximized
        // Outside Maximized, the languages and modifiers come fresh from the config. Inside it,
        // the user's current chips are kept.
        val languages = shown?.languagesMenu ?: config.toLanguagesMenu()
        val modifiers = shown?.modifiers ?: config.modifiers
        // A shown suggestion stays visible with the loading flag set and the select button turned
        // off. Any other state becomes Loading with its text.
        _state.value = shown?.copy(isLoading = true, isSelectActive = false) ?: AiSuggestionState.Loading(current.text)
        viewModelScope.launch {
            _state.value = try {
                val languageId = if (shown != null) languages.selectedItem.id else config.getSelectedLanguageId()
                // Only active modifiers are sent, as ids. For example, modifier 3 active and
                // modifier 5 inactive send [3].
                val suggestion = api.fetch(params.suggestionUrl, current.text, languageId, modifiers.filter { it.active }.map { it.id })
                // A fresh Maximized has select enabled and loading off, and the caption from
                // captionFor fills its version slot.
                AiSuggestionState.Maximized(current.text, suggestion, captionFor(current.text, config), modifiers, config.selectAction, true, false, languages)
            } catch (e: Exception) {
                Timber.w(e, "AI suggestion from %s failed", params.suggestionUrl)
                // Any exception falls back to the caption button, which calls requestSuggestion
                // again.
                AiSuggestionState.Minimized(current.text, null, captionFor(current.text, config))
            }
        }
    }

    fun toggleModifier(id: Int) {
        // Works only in Maximized. The toggled list is written first so that requestSuggestion
        // reads it from the shown state.
        val shown = _state.value as? AiSuggestionState.Maximized ?: return
        _state.value = shown.copy(modifiers = shown.modifiers.toggle(id))
        requestSuggestion()
    }

    fun selectLanguage(item: AiSuggestionState.Maximized.LanguagesMenu.LanguageMenuItem) {
        val shown = _state.value as? AiSuggestionState.Maximized ?: return
        // Same order as toggleModifier: store the new selection, then fetch with it.
        _state.value = shown.copy(languagesMenu = shown.languagesMenu.selectLanguage(item))
        requestSuggestion()
    }

    /** Returns the suggestion for the text field; the offer goes until the user types on. */
    fun select(): String? {
        val shown = _state.value as? AiSuggestionState.Maximized ?: return null
        // The suggestion's text becomes the typed text. When the caller puts it into the field,
        // the field's change event passes the same text back to onTextChanged.
        _state.value = AiSuggestionState.Absent(shown.suggestion.text, shown.suggestion, true)
        return shown.suggestion.text
    }
}
