/*
 * The private constructor and the single stored instance make get() return the same IntentFactory
 * every time.
 */
package com.melvelor.util

/** Bound by AppModule through [get]; no code asks anything else of it yet. */
class IntentFactory private constructor() {

    companion object {
        private val instance = IntentFactory()

        @JvmStatic
        fun get(): IntentFactory = instance
    }
}
