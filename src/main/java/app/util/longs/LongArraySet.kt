/*
 * Holds distinct longs in insertion order inside a LongArray, where only the first size slots
 * count. add scans for the value and then appends through set, which grows the array when needed.
 * remove and removeAt shift the later slots left, so the order is kept. clear only resets the
 * count.
 */
package app.util.longs

import androidx.compose.ui.input.pointer.PointerId
import kotlin.math.max

//This set uses an array internally.
class LongArraySet {

    /**
     * Number of live entries; slots at or after this index hold leftover values.
     */
    private var size = 0
    private var elements = LongArray(2)

    /**
     * Doubles the capacity unless minSize is larger: for example, capacity 2 with grow(3) gives 4,
     * and grow(9) gives 9.
     */
    private fun grow(minSize: Int): LongArray {
        val newData = elements.copyOf(max(minSize, elements.size * 2))
        elements = newData
        return newData
    }

    fun add(value: Long): Boolean {
        // Duplicate check is a linear scan; writing at index size appends and raises size by one.
        if (contains(value).not()) {
            set(size, value)
            return true
        }
        return false
    }

    fun clear() {
        // Old values stay in the array but fall outside the scanned range.
        size = 0
    }

    operator fun contains (value: Long): Boolean {
        var i = 0
        while (i < size) {
            if (elements[i] == value) {
                return true
            }
            i++
        }
        return false
    }

    operator fun `get` (index: Int): Long = PointerId(elements[index]).value

    fun count(): Int = size

    fun isEmpty(): Boolean = size == 0

    fun remove (value: Long): Boolean {
        var i = 0
        while (i < size) {
            if (value == elements[i]) {
                var j = i
                // Shifts the later entries left by one: [5,7,9] minus 7 becomes [5,9], with a
                // stale 9 left in slot 2.
                while (j < size - 1) {
                    elements[j] = elements[j+ 1]
                    j++
                }
                size--
                return true
            }
            i++
        }
        return false
    }

    fun removeAt (index: Int): Boolean {
        if (index < size) {
            var j = index
            while (j < size - 1) {
                elements[j] = elements[j+ 1]
                j++
            }
            size--
            return true
        }
        return false
    }

    operator fun set (index: Int, value: Long) {
        val newData = if (index >= elements.size) {
            grow(index + 1)
        } else {
            elements
        }
        newData[index] = value
        // size only ever grows here, to index + 1.
        if (index >= size) size = index + 1
    }
}
