/*
 * Builds a flow that gets its first page from the builder block and its later pages on demand.
 * Each loadMore call puts a signal into a conflated channel. After the block, the flow body loops
 * over that channel and runs the onLoadMore handler once per signal, emitting through the same
 * collector.
 */
package com.melvelor.coroutines

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** A flow of pages that emits the next one when [loadMore] asks for it. */
class PaginatedFlow<T> internal constructor(private val requests: Channel<Unit>, private val pages: Flow<T>) : Flow<T> by pages {
    fun loadMore() {
        requests.trySend(Unit)
    }
}

class PaginatedFlowScope<T> internal constructor(private val collector: FlowCollector<T>) {
    internal var loadMore: (suspend () -> Unit)? = null

    suspend fun emit(value: T) = collector.emit(value)

    /** What a request for the next page runs; requests wait while one runs. */
    fun onLoadMore(block: suspend () -> Unit) {
        loadMore = block
    }
}

/** Runs [block] for the first page, then its `onLoadMore` once per `loadMore` call. */
fun <T> paginatedFlow(block: suspend PaginatedFlowScope<T>.() -> Unit): PaginatedFlow<T> {
    // A conflated channel holds at most one pending request, so several loadMore calls made while
    // a page loads lead to only one more load.
    val requests = Channel<Unit>(Channel.CONFLATED)
    return PaginatedFlow(requests, flow {
        val scope = PaginatedFlowScope(this)
        scope.block()
        // The loop ends only when the channel closes, so collection waits for requests until it is
        // cancelled. Without a handler, each request is taken and dropped.
        for (request in requests) scope.loadMore?.invoke()
    })
}
