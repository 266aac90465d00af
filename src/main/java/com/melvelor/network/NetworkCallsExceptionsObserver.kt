/*
 * Subscribes to a stream of call failures and moves each onto the main thread before onError runs,
 * until dispose is called.
 */
package com.melvelor.network

import context.ScreenContext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/** Hands a screen's failed calls to [onError] (by default [NetworkCallsExceptionsHandler]) until disposed. */
class NetworkCallsExceptionsObserver(
    screenContext: ScreenContext,
    errors: Observable<Throwable>,
    onError: (Throwable) -> Unit = NetworkCallsExceptionsHandler(screenContext)::handle,
) {
    /**
     * Subscribed at construction, so errors flow as soon as the object exists.
     */
    private val disposable = errors.observeOn(AndroidSchedulers.mainThread()).subscribe(onError)

    fun dispose() = disposable.dispose()
}
