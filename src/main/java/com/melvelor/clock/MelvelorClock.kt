/*
 * Lets callers read the current time either as a DateTime or as epoch milliseconds.
 */
package com.melvelor.clock

import org.joda.time.DateTime

/** The time source, handed in so that time-dependent rules can be checked at a fixed time. */
interface MelvelorClock {
    fun now(): DateTime

    fun currentTimeMillis(): Long
}
