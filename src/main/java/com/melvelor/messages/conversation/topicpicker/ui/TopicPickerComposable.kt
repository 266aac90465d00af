/*
 * Lists the topics as buttons in a full-width column and reports each click through onTopicClick.
 */
package com.melvelor.messages.conversation.topicpicker.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvelor.messages.conversation.ui.chat.SupportQuickTopic

/** The topics to pick from, one button each; an empty entry shows nothing. */
@Composable
fun TopicPickerComposable(
    topics: List<SupportQuickTopic?>,
    onTopicClick: (SupportQuickTopic?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Buttons stack with 8 dp between them, and each one fills the column's width.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Null entries, which ChatBotConversation.Topics allows, are dropped here, so onTopicClick
        // is only called with a topic even though its type admits null.
        topics.filterNotNull().forEach { topic ->
            OutlinedButton(onClick = { onTopicClick(topic) }, modifier = Modifier.fillMaxWidth()) { Text(topic.title) }
        }
    }
}
