/*
 * Wraps a class descriptor as an outer context that reports the descriptor's default type and
 * returns the descriptor itself as originalClassDescriptor.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.types.F_2

public open class ClassDescriptorHolder(private val classDescriptor: c_2, outer: ClassDescriptorHolder?) : OuterContext, ClassDescriptorProvider {

    override val type: F_2
        get() = classDescriptor.defaultType

    // Falls back to this holder when no outer holder is given
    private val outerContext: ClassDescriptorHolder = outer ?: this
    private val descriptor: c_2 = classDescriptor

    final override val originalClassDescriptor: c_2
        get() = classDescriptor

    /**
     * Equality and hashCode look only at the wrapped descriptor, so two holders with different
     * outer holders still count as equal.
     */
    override fun equals(other: kotlin.Any?): Boolean = classDescriptor == (other as? ClassDescriptorHolder)?.classDescriptor

    override fun hashCode(): kotlin.Int =classDescriptor.hashCode()

    override fun toString(): String = "Class{$type}"
}
