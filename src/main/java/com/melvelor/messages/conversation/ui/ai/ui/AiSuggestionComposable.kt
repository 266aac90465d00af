/*
 * Draws one AiSuggestionState and turns taps into the view model's calls. The caption button
 * requests a suggestion, chips toggle a modifier or pick a language, and the bottom button selects
 * the suggestion. The composable holds no state of its own; each state from the flow fully redraws
 * it.
 */
package com.melvelor.messages.conversation.ui.ai.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.messages.conversation.ui.ai.data.AiSuggestionState
import com.melvelor.messages.conversation.ui.ai.data.AiSuggestionState.Maximized.LanguagesMenu.LanguageMenuItem

/**
 * The AI suggestion above the text field: a button asking for one, then the suggestion with its
 * modifiers and languages and the button that puts it into the field.
 */
@Composable
fun AiSuggestionComposable(
    state: AiSuggestionState,
    onRequest: () -> Unit,
    onToggleModifier: (Int) -> Unit,
    onSelectLanguage: (LanguageMenuItem) -> Unit,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Absent emits nothing at all.
    when (state) {
        is AiSuggestionState.Absent -> Unit
        is AiSuggestionState.Minimized -> TextButton(onClick = onRequest, modifier = modifier) { Text(state.caption) }
        is AiSuggestionState.Loading -> Text("…", modifier = modifier.padding(16.dp), style = AppTheme.typography.body)
        is AiSuggestionState.Maximized -> Column(modifier = modifier.fillMaxWidth()) {
            Row(modifier = Modifier.padding(horizontal = 16.dp)) {
                // The version text takes the free width and pushes the badge to the end. In states
                // built by AiSuggestionViewModel it holds the caption from captionFor.
                Text(state.version, modifier = Modifier.weight(1f), style = AppTheme.typography.titleSmall)
                // The badge appears only when the API returned a badgeString.
                state.suggestion.badgeString?.let { Text(it, style = AppTheme.typography.caption) }
            }
            AiSuggestionTextComposable(state.suggestion.text)
            // Modifiers and languages share one horizontally scrolling row, modifiers first, each
            // chip with 8 dp start padding.
            LazyRow {
                items(state.modifiers) { item ->
                    FilterChip(selected = item.active, onClick = { onToggleModifier(item.id) }, label = { Text(item.label) }, modifier = Modifier.padding(start = 8.dp))
                }
                // Passes the whole item back, so the view model can mark it selected in the menu
                // before fetching again.
                items(state.languagesMenu.items) { item ->
                    FilterChip(selected = item.isSelected, onClick = { onSelectLanguage(item) }, label = { Text(item.label) }, modifier = Modifier.padding(start = 8.dp))
                }
            }
            // Disabled while a repeated request runs, because requestSuggestion clears
            // isSelectActive until the result arrives.
            Button(onClick = onSelect, enabled = state.isSelectActive, modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth()) { Text(state.selectAction) }
        }
    }
}
