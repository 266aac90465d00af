package com.melvelor.data.cache

/**
 * How long something loaded stays fresh before it is loaded again; subclasses give the duration.
 */
abstract class CacheExpiry {

    /** The time, in milliseconds, a loaded value stays fresh. */
    abstract fun expiryMillis(): Long

    /** True once [expiryMillis] have passed since [loadedAtMillis]. */
    fun isExpired(loadedAtMillis: Long, nowMillis: Long): Boolean = nowMillis - loadedAtMillis >= expiryMillis()
}
