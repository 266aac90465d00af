/*
 * Gives a class descriptor a named context over the receiver type and optional outer context;
 * toString puts Context's type before the descriptor.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.name.a_2
import kotlin.reflect.jvm.internal.impl.types.y_2

class ClassContext(
    private val classDescriptor: c_2,
    receiverType: y_2,
    override val name: a_2?,
    outerContext: OuterContext?
) : Context(receiverType, outerContext), NamedContext {

    override fun toString(): String = "$type: Ctx { $classDescriptor }"
}
