/*
 * Serves conversation loading states from one in-memory StateFlow, which every collection of
 * states() refreshes with a new api.load().
 */
package com.melvelor.messages.conversation.persistence

import com.melvelor.messages.conversation.api.ConversationLoadingState
import com.melvelor.messages.conversation.api.ConversationProvider
import com.melvelor.messages.conversation.api.conversationOf
import com.melvelor.messages.conversation.api.groups.ConversationV3Api
import com.melvelor.messages.conversation.realtime.RealtimeConversationPushinatorUpdater
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Keeps the conversation last loaded in memory, so a tab opened later shows it at once; while
 * collected it loads again on each new message [realtime] hears of.
 */
class ConversationMemcacheProvider(
    private val api: ConversationV3Api,
    private val realtime: RealtimeConversationPushinatorUpdater,
) : ConversationProvider {
    /**
     * Null only before the first load. It outlives each collection, so a later collector is sent
     * the last state before its own load finishes.
     */
    private val state = MutableStateFlow<ConversationLoadingState?>(null)

    override fun states(): Flow<ConversationLoadingState> = channelFlow {
        // Runs in a child coroutine, so the stored state and every later one are forwarded while
        // the load below is still running.
        launch { state.filterNotNull().collect { send(it) } }
        state.value = api.load()
        // Realtime listening starts only when the loaded state holds a conversation; each update
        // it passes on launches another load into state.
        state.value?.conversationOf()?.let { conversation ->
            realtime.start(conversation.id) { launch { state.value = api.load() } }
        }
        // Keeps the flow open until the collector cancels, then removes the realtime listener.
        awaitClose { realtime.stop() }
    }
}
