/*
 * Reorders lists by moving one element.
 */
package com.melvelor

/** The list with the item at [from] moved to [to]; unchanged when either index is outside it. */
fun <T> List<T>.moveItem(from: Int, to: Int): List<T> {
    if (from !in indices || to !in indices) return this
    // Example: [a, b, c, d].moveItem(0, 2) removes a to give [b, c, d], then inserts it at 2: [b,
    // c, a, d].
    return toMutableList().apply { add(to, removeAt(from)) }
}

/** Moves the item at [from] to [to] in place. */
fun <T> MutableList<T>.move(from: Int, to: Int) {
    // No bounds check: an index outside the list throws IndexOutOfBoundsException.
    add(to, removeAt(from))
}
