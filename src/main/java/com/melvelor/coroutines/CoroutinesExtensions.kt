/*
 * Provides coroutine helpers: asyncResult starts an async job that wraps the block's outcome in a
 * Result instead of throwing, and flattenLatest turns a flow of flows into one flow that follows
 * the newest inner flow.
 */
package com.melvelor.coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

fun CoroutineScope.asyncResult(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Any?
): Deferred<Result<Any>> = async(context, start) {
    try {
        val result = block()
        @Suppress("UNCHECKED_CAST")
        Result.success(result) as Result<Any>
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}

// Only the latest inner flow is collected; earlier ones are cancelled when a new one arrives
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<Flow<T>>.flattenLatest(): Flow<T> = flatMapLatest { it }
