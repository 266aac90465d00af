/*
 * Wraps Compose content in a classic View: each setter writes a Compose state, so the content
 * recomposes with the new title, subtitle or topics, and a tapped topic is handed to onTopicClick.
 */
package com.melvelor.messages.conversation.ui.chat

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.melvelor.compose.theme.MelvelorTheme

/** The empty state of a chatbot conversation: a title, a subtitle and the topics to start with. */
class EmptyChatbotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {
    private val title = mutableStateOf("")
    private val subtitle = mutableStateOf("")
    private val topics = mutableStateOf<List<SupportQuickTopic?>>(emptyList())

    /**
     * Read on each tap, so it can be replaced after the view is shown; until it is set, a tap does
     * nothing.
     */
    var onTopicClick: (SupportQuickTopic?) -> Unit = {}

    fun setTitle(title: String) {
        this.title.value = title
    }

    fun setSubtitle(subtitle: String) {
        this.subtitle.value = subtitle
    }

    fun setTopics(topics: List<SupportQuickTopic?>) {
        this.topics.value = topics
    }

    @Composable
    override fun Content() = MelvelorTheme {
        EmptyChatbotComposable(title.value, subtitle.value, topics.value) { onTopicClick(it) }
    }
}
