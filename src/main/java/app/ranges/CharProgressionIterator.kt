/*
 * Yields chars from first towards last, moving by step in either direction, and finishes after
 * last is returned.
 */
package app.ranges

import java.util.NoSuchElementException

import kotlin.collections.CharIterator

class CharProgressionIterator(
    first: Char,
    last: Char,
    private val step: Int
) : CharIterator() {
    private val end = last.code
    /**
     * The iterator is empty when step points away from last, e.g. first 'c', last 'a', step 1.
     */
    private var hasNext = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first.code else end

    override fun hasNext() = hasNext

    override fun nextChar(): Char {
        val value = next
        // When the value reaches last, it is returned once and the iterator is marked finished, so
        // a further call throws.
        if (value == end) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
