/*
 * Adds a close signal for the archive to the folder view model. Each load, whether from a resume
 * or a messages update, reports through onLoaded, which asks the screen to close once a load
 * succeeds with no conversations.
 */
package com.melvelor.messages.overview

import com.melvelor.messages.overview.datasource.MessagesDataSource
import com.melvelor.messages.overview.datasource.MessagesDataSource.MessagesState
import com.melvelor.messages.overview.mqtt.MessagesOverviewUpdateEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** The archive folder; once its last conversation left, the screen closes. */
class MessagesArchiveViewModel(dataSource: MessagesDataSource) : MessagesFolderViewModel(dataSource) {

    sealed interface ArchiveSideEffect {
        data object CloseScreen : ArchiveSideEffect
    }

    private val sideEffects = Channel<ArchiveSideEffect>(Channel.BUFFERED)

    fun observeSideEffects(): Flow<ArchiveSideEffect> = sideEffects.receiveAsFlow()

    fun onScreenResumed() = load()

    fun onMessagesUpdate(event: MessagesOverviewUpdateEvent.MessagesUpdate) = load()

    override fun onLoaded(state: MessagesState) {
        // A failed load keeps the screen open so its error can show, and null items count as
        // empty.
        if (!state.failed && state.messages.items.isNullOrEmpty()) sideEffects.trySend(ArchiveSideEffect.CloseScreen)
    }
}
