/*
 * Builds a cold, endless flow of current time readings spaced by a fixed interval; each collector
 * runs its own timer until cancelled.
 */
package com.melvelor.live.logic

import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime

class ObserveCurrentDateTime @Inject constructor() {

    fun currentDateTime(): DateTime = DateTime.now()

    operator fun invoke(
        interval: Duration = 1.seconds,
        emitFirst: Boolean = true
    ): Flow<DateTime> = flow {
        if (emitFirst) emit(currentDateTime())
        // With emitFirst false, the first value arrives only after one interval.
        delay(interval)
        while (true) {
            emit(currentDateTime())
            delay(interval)
        }
    }
}
