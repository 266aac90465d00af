/*
 * Holds no state yet; create() returns a new, empty instance on each call.
 */
package com.melvelor.util

/** Analytics state an activity keeps for its lifetime. */
class AnalyticsHelper {
    companion object {
        fun create() = AnalyticsHelper()
    }
}
