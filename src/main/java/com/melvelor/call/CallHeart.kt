/*
 * Keeps one Rx interval per call: beat is invoked when the interval starts, then every 15 seconds
 * on the given scheduler.
 */
package com.melvelor.call

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The heartbeat of a running call: tells the backend at once, then every [PERIOD_SECONDS], that
 * the call still runs on this side, until [stop].
 */
class CallHeart(private val scheduler: Scheduler) {
    private var beating: Disposable? = null

    /**
     * Synchronized with stop, so calls from different threads cannot leave two intervals running.
     */
    @Synchronized
    fun start(beat: () -> Completable) {
        // Starting again replaces any running heartbeat, so at most one runs at a time.
        stop()
        // concatMapCompletable waits for each beat to finish before it starts the next one. A
        // failed beat is logged and completed, so the interval keeps running.
        beating = Observable.interval(0, PERIOD_SECONDS, TimeUnit.SECONDS, scheduler)
            .concatMapCompletable { beat().doOnError { Timber.w(it, "Call heartbeat failed") }.onErrorComplete() }
            .subscribe()
    }

    @Synchronized
    fun stop() {
        beating?.dispose()
        beating = null
    }

    private companion object {
        const val PERIOD_SECONDS = 15L
    }
}
