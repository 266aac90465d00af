/*
 * Models one call and the states it passes through. CallService and the Telecom connection both
 * watch these states to start, activate or end their own work.
 */
package com.melvelor.call

/** One call: its id, both users, the other user's name and whether it came in. */
data class Call(
    val callId: Long,
    val callerUserId: Long,
    val calleeUserId: Long,
    val otherUserName: String,
    val isIncoming: Boolean,
)

/** Where the call stands; [CallStateManager] moves from one to the next. */
sealed class CallState {
    /**
     * No call is running, and CallService stops itself on this state.
     */
    data object Idle : CallState()

    /** An outgoing call asked of the backend, not yet confirmed. */
    data class Initiated(val userId: Long) : CallState()

    /** The call exists and rings at the callee's side. */
    data class Confirmed(val call: Call) : CallState()

    /**
     * The call has been answered, and the Telecom connection becomes active on this state.
     */
    data class Accepted(val call: Call) : CallState()

    /** Ended by either side: hung up, declined or cancelled. */
    data class Terminated(val call: Call, val reason: String?) : CallState()

    /** The backend could not be reached to go on with the call. */
    data class NotConnected(val call: Call) : CallState()

    /** The backend refused to start the call. */
    data class InitiationError(val userId: Long, val message: String?) : CallState()
}
