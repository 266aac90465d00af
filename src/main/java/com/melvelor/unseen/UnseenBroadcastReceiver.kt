/*
 * Refreshes the unseen counts whenever one of its broadcast actions arrives, then signals
 * listeners through a shared flow. onReceive only launches the work. The manager then fetches the
 * new counts on the IO dispatcher. eventFlow emits only after that fetch succeeds, so a collector
 * that then reads the manager sees the new counts.
 */
package com.melvelor.unseen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.melvelor.util.DispatcherProvider
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Handles the six app broadcast actions in the filter. Each receive launches its work in the app
 * scope, so onReceive returns without waiting.
 */
class UnseenBroadcastReceiver @Inject constructor(
    val unseenStore: UnseenManager,
    val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
) : BroadcastReceiver() {

    // Callers register this receiver with this filter, and only these actions reach onReceive.
    val filter = IntentFilter().apply {
        addAction("com.pinkapp.broadcast.message")
        addAction("com.pinkapp.broadcast.contact")
        addAction("com.pinkapp.broadcast.contact_mutual")
        addAction("com.pinkapp.broadcast.visit")
        addAction("com.pinkapp.broadcast.request")
        addAction("com.pinkapp.broadcast.question")
    }

    // keeps only the latest event for slow collectors
    val channel = MutableSharedFlow<Unit>(1, 1, BufferOverflow.DROP_OLDEST)

    // Read-only view of the channel, so collectors cannot emit events themselves.
    val eventFlow: SharedFlow<Unit> = channel.asSharedFlow()

    override fun onReceive(context: Context, intent: Intent) {
        // Failures inside the launched coroutine go to this handler instead of the scope default.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable -> Timber.w(throwable) }
        // Neither the context nor the intent is passed on, so the work is the same for every
        // action received.
        scope.launch(dispatcherProvider.io + exceptionHandler) {
            // If refresh throws, the emit is skipped and the handler logs the error, so listeners
            // get no event for a failed fetch.
            unseenStore.refresh()
            // With one replay slot, one extra slot and DROP_OLDEST, emit never suspends, and a new
            // collector at once receives the most recent event.
            channel.emit(Unit)
        }
    }
}
