/*
 * Helpers for the photo detail view model. One clears transient message flags, and one turns any
 * current State into a Loaded state. When the state is already loaded, the selected index stays
 * and only the items are swapped. Otherwise the index is found from the photo id.
 */
package com.melvelor.messages.conversation.ui.photos.detail.logic

import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.ui.photos.detail.logic.ConversationPhotosDetailViewModel.State
import com.melvelor.messages.conversation.ui.photos.detail.logic.ConversationPhotosDetailViewModel.State.Loaded
import com.melvelor.messages.conversation.ui.photos.detail.logic.ConversationPhotosDetailViewModel.State.Loaded.PhotoDetailsItem

/**
 * Sets showSending and requestReaction to false on a copy; the receiver is left unchanged.
 */
internal fun Message.reset(): Message {
    return clearMessage()
}

internal fun loadedState(
    state: State,
    items: List<PhotoDetailsItem>,
    selectedItemId: String
): Loaded {
    return state.toLoadedState(items, selectedItemId)
}

private fun Message.clearMessage(): Message {
    return copy(
        showSending = false,
        requestReaction = false
    )
}

/**
 * Returns -1 when no item's photo has the given id.
 */
private fun List<PhotoDetailsItem>.indexOfPhoto(id: String): Int {
    return indexOfFirst {
        it.photo.id == id
    }
}

// An already loaded state keeps its selected index and only gets the new items.
private fun State.toLoadedState(
    items: List<PhotoDetailsItem>,
    selectedItemId: String
): Loaded {
    return if (this is Loaded) {
        copy(items = items)
    } else {
        // coerceAtLeast(0) turns a missing id (-1) into 0, so the first item is selected. With an
        // empty list the index is also 0.
        Loaded(
            items = items,
            initialSelectedIndex = items.indexOfPhoto(selectedItemId).coerceAtLeast(0)
        )
    }
}
