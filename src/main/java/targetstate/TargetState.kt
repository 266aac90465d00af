/*
 * Pairs a starting value with the value it should move to, for any type T.
 */
package targetstate

data class TargetState<T>(
    val initial: T,
    val target: T
)
