/*
 * Reads System.currentTimeMillis; now wraps that same reading in a DateTime in the default time
 * zone.
 */
package com.melvelor.clock

import org.joda.time.DateTime

/** The device clock. */
class SystemMelvelorClock : MelvelorClock {
    override fun now(): DateTime = DateTime(currentTimeMillis())

    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
