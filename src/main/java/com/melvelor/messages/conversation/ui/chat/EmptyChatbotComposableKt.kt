/*
 * Lays out the empty chatbot screen as a padded, full-size column: a centred title, a dimmer
 * subtitle, then a topic picker. Vertical placement comes from weighted spacers that split the
 * free height 2:1:3, above the title, between subtitle and picker, and below the picker. For
 * example, 600dp of free height gives 200dp, 100dp and 300dp. Topic taps go to onTopicClick
 * unchanged, including null entries.
 */
package com.melvelor.messages.conversation.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.utils.withAlpha
import com.melvelor.messages.conversation.topicpicker.ui.TopicPickerComposable

@Composable
fun EmptyChatbotComposable(
    title: String,
    subtitle: String,
    topics: List<SupportQuickTopic?>,
    onTopicClick: (SupportQuickTopic?) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // This spacer has weight 2 out of a total weight of 6, so one third of the free height
        // sits above the title.
        Spacer(Modifier.weight(2f))
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.titleLarge
        )

        // The fixed 8dp gap is not part of the weighted split.
        Spacer(Modifier.height(8.dp))

        // The subtitle uses the body style at 70% alpha, so it reads as secondary to the title.
        Text(
            text = subtitle,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyMedium.withAlpha(0.7f)
        )

        Spacer(Modifier.weight(1f))

        TopicPickerComposable(
            topics,
            onTopicClick
        )

        // The largest weight sits below the picker, which keeps the whole block in the upper half
        // of the screen.
        Spacer(Modifier.weight(3f))
    }
}
