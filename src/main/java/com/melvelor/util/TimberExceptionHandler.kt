package com.melvelor.util

import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

/** Logs a coroutine's failure instead of handing it to the thread. */
fun timberExceptionHandler() = CoroutineExceptionHandler { _, e -> Timber.w(e) }
