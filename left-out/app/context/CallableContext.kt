/*
 * Gives a callable declaration descriptor a named context, passing the receiver type and optional
 * outer context on to Context; toString shows only the descriptor.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.name.a_2
import kotlin.reflect.jvm.internal.impl.types.y_2

class CallableContext(
    val declarationDescriptor: CallableDescriptor,
    receiverType: y_2,
    override val name: a_2?,
    outerContext: OuterContext?
) : Context(receiverType, outerContext), NamedContext {

    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}
