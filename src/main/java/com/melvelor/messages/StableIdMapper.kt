/*
 * Gives adapter rows stable ids: 1 to 5 for single rows, and ids from 100 up, one per message id,
 * kept across updates.
 */
package com.melvelor.messages

internal class StableIdMapper {
    private var nextId = 100L
    private val idsByItemId = mutableMapOf<String, Long>()

    fun getStableId(item: AdapterItem) = when (item) {
        is AdapterItem.MatchesList -> 1L
        is AdapterItem.RequestsList -> 2L
        is AdapterItem.Header -> 3L
        is AdapterItem.ArchivedButton -> 4L
        is AdapterItem.Dialog -> 5L
        is AdapterItem.Message -> idsByItemId.getOrPut(item.item.id) { nextId++ }
    }
}
