/*
 * Wraps a boost response and answers, for a given time, whether a boost is running, how long it
 * has left and whether another may start; the clock overloads pass the clock's current time on.
 */
package com.melvelor.boost

import com.melvelor.boost.api.data.BoostResponse
import com.melvelor.clock.MelvelorClock
import com.melvelor.data.PrinoZa
import org.joda.time.DateTime
import org.joda.time.Seconds

data class BoostState(private val boostResponse: BoostResponse) {
    val activeUntil: DateTime? = boostResponse.activeUntil
    val boostsAvailable = boostResponse.boostsAvailable
    val reachFactor = boostResponse.reachFactor
    val dialog: PrinoZa? = boostResponse.dialog
    val zappingHeaderLabel = boostResponse.zappingHeaderLabel
    val title = boostResponse.title
    val subtitle = boostResponse.subtitle
    val packages = boostResponse.packages

    fun canBoost(clock: MelvelorClock) = canBoost(clock.now())

    fun canBoost(date: DateTime): Boolean {
        if (isActive(date)) {
            return false
        }
        return boostResponse.boostsAvailable > 0
    }

    /**
     * An end 10 seconds before date clamps to 0, as does a null activeUntil.
     */
    fun getSecondsRemaining(date: DateTime): Int = activeUntil?.let {
        Seconds.secondsBetween(date, it).seconds
    }?.coerceAtLeast(0) ?: 0

    fun isActive(clock: MelvelorClock) = isActive(clock.now())

    fun isActive(date: DateTime): Boolean {
        // Exactly at activeUntil the boost already counts as inactive.
        return date.isBefore(activeUntil ?: return false)
    }
}
