/*
 * Pairs a state with the state before it, which may be null.
 */
package com.melvelor

data class StateChangeWithPreviousState<out T : Any?>(val previousState: T?, val currentState: T)
