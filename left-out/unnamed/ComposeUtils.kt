package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Shader
import android.os.Binder
import android.os.Build
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import android.view.View
import android.view.ViewParent
import androidx.compose.ui.node.LayoutNode
import com.melvelor.`R$drawable`
import com.melvelor.compose.components.SpacedRows
import com.melvelor.consent.ui.`ComposableSingletons$DebugConsentActivityKt`
import com.melvelor.messages.conversation.api.`ConversationLoadingState$Empty`
import com.melvelor.messages.conversation.api.`ConversationLoadingState$Error`
import com.melvelor.messages.conversation.api.`ConversationLoadingState$Loaded`
import com.melvelor.messages.conversation.model.Conversation
import com.pinkapp.R
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.UUID
import java.util.concurrent.locks.LockSupport
import kotlin.reflect.KClass
import kotlin.reflect.KProperty0
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Index n holds the lowercase digit for the value n, so a nibble from 0 to 15 maps straight to its
 * character; for example index 11 gives 'b' and index 15 gives 'f'.
 */
val HEX_DIGITS: CharArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

val DEFAULT_LAZY_VALUE: LazyValue = LazyValue(ValueInitializer(13.toByte()))

/**
 * isBundleSafe checks these entries in this order with a literal bound of 7, so adding or removing
 * a type here also means changing that loop bound.
 */
val BUNDLE_SAFE_TYPES: Array<Class<*>> = arrayOf(
    java.io.Serializable::class.java,
    android.os.Parcelable::class.java,
    String::class.java,
    android.util.SparseArray::class.java,
    android.os.Binder::class.java,
    android.util.Size::class.java,
    android.util.SizeF::class.java
)

/**
 * The completion sentinels below are built the same way and differ only in their name string; each
 * is a separate instance.
 */
val COMPLETING_ALREADY_MARKER = Symbol(2.toByte(), "COMPLETING_ALREADY", false)

val COMPLETING_WAITING_CHILDREN_MARKER = Symbol(2.toByte(), "COMPLETING_WAITING_CHILDREN", false)

val COMPLETING_RETRY_MARKER = Symbol(2.toByte(), "COMPLETING_RETRY", false)

val TOO_LATE_TO_CANCEL_MARKER = Symbol(2.toByte(), "TOO_LATE_TO_CANCEL", false)

val SEALED_MARKER = Symbol(2.toByte(), "SEALED", false)

val START_DEFAULT = EmptyState(false)

val START_UNDISPATCHED = EmptyState(true)

/**
 * Shared zero-length array that toDescriptorArray returns for a null or empty list, so those calls
 * allocate nothing.
 */
val EMPTY_DESCRIPTORS: Array<SerialDescriptor> = arrayOf()

val NO_VALUE_MARKER = Symbol(2.toByte(), "NO_VALUE", false)

/**
 * Both casts are unchecked: a ValueWrapper that is not a JsonWrapper throws ClassCastException,
 * and the wrapped value is assumed to be a collection of strings.
 */
@Suppress("UNCHECKED_CAST")
fun toStringArray(list: ValueWrapper): Array<String> = ((list as JsonWrapper).value as Collection<String>).toTypedArray()

/**
 * Empty and Loaded states both hand back the conversation they carry, Error yields null, and a
 * state of any other type reaches Failures.noBranchMatched.
 */
fun getConversationOrNull(loadingState: ConversationState): Conversation? {
    if (loadingState is `ConversationLoadingState$Empty`) {
        return loadingState.conversation
    }
    if (loadingState is `ConversationLoadingState$Loaded`) {
        return loadingState.conversation
    }
    if (loadingState is `ConversationLoadingState$Error`) {
        return null
    }
    Failures.noBranchMatched()
    return null
}

/**
 * A type whose classifier is a class returns that class; a type parameter, as in T inside a
 * non-inline generic function, is rejected with a message that names the parameter; any other
 * classifier goes to Requirements.failWithValue.
 */
fun kClassOf(type: KType): KClass<*>? {
    val classifier = type.classifier
    if (classifier is KClass<*>) {
        return classifier
    }
    if (classifier is KTypeParameter) {
        throw IllegalArgumentException(
            "Captured type parameter $classifier from generic non-reified function. " +
                "Such functionality cannot be supported " +
                "because $classifier is erased, " +
                "either specify serializer explicitly or make " +
                "calling function inline with reified $classifier."
        )
    }
    Requirements.failWithValue(classifier, "Only KClass supported as classifier, got ")
    return null
}

/**
 * The four arguments go into a single ComposeModifierElement unchanged, joined after the receiver
 * with then.
 */
fun Modifier.bindPropertyModifier(
    bindProperty: KProperty0<*>,
    bindingParent: BindingParent,
    binding: PropertyBinding,
    dispatchEvent: Boolean,
): Modifier = this.then(ComposeModifierElement(bindProperty, bindingParent, binding, dispatchEvent))

/**
 * A local or anonymous class has no simpleName, so a placeholder takes the name's place; for a
 * class Foo the message starts "Serializer for class 'Foo' is not found." and ends with the plugin
 * hint on its own line.
 */
fun serializerNotFoundMessage(klass: KClass<*>): String {
    val simpleName = klass.simpleName
    return Outlines.concat3(
        "Serializer for class '",
        simpleName ?: "<local class name not available>",
        "' is not found.\nPlease ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
    )
}

/**
 * The same handler goes into the element twice, once directly and once inside a CallbackAdapter.
 */
fun Modifier.nestedModifier(handler: Coordinator): Modifier = this.then(
    NestedModifierElement(handler, CallbackAdapter(handler, 20.toByte()))
)

/**
 * start and top are stored both in the element and in the PaddingInfo it carries, so the two
 * copies always match.
 */
fun Modifier.paddedModifier(
    start: Float,
    top: Float,
): Modifier = this.then(
    PaddedModifierElement(start, top, PaddingInfo(start, top, 0.toByte()))
)

// The start is always zero; bit 2 of defaults drops the given top value.
fun Modifier.paddedModifierDefault(start: Float, defaults: Int): Modifier =
    paddedModifier(start = 0.0f, top = if ((defaults and 2) != 0) 0.0f else start)

// Multiplies m2 by m1 and stores the result in m1.
fun multiplyMatrices(m1: FloatArray, m2: FloatArray) {
    // Every entry is computed into a local before any write because m1 is both an input and the
    // output; storing m1[0] early would corrupt the later dot products that read column 0 of m1.
    val v00 = m2.dotRowColumn(row = 0, matrix = m1, column = 0)
    val v10 = m2.dotRowColumn(row = 0, matrix = m1, column = 1)
    val v20 = m2.dotRowColumn(row = 0, matrix = m1, column = 2)
    val v30 = m2.dotRowColumn(row = 0, matrix = m1, column = 3)
    val v01 = m2.dotRowColumn(row = 1, matrix = m1, column = 0)
    val v11 = m2.dotRowColumn(row = 1, matrix = m1, column = 1)
    val v21 = m2.dotRowColumn(row = 1, matrix = m1, column = 2)
    val v31 = m2.dotRowColumn(row = 1, matrix = m1, column = 3)
    val v02 = m2.dotRowColumn(row = 2, matrix = m1, column = 0)
    val v12 = m2.dotRowColumn(row = 2, matrix = m1, column = 1)
    val v22 = m2.dotRowColumn(row = 2, matrix = m1, column = 2)
    val v32 = m2.dotRowColumn(row = 2, matrix = m1, column = 3)
    val v03 = m2.dotRowColumn(row = 3, matrix = m1, column = 0)
    val v13 = m2.dotRowColumn(row = 3, matrix = m1, column = 1)
    val v23 = m2.dotRowColumn(row = 3, matrix = m1, column = 2)
    val v33 = m2.dotRowColumn(row = 3, matrix = m1, column = 3)
    // The local names put the column first, so v21 is row 1, column 2 and lands at index 1 * 4 + 2
    // = 6, the same row-major layout dotRowColumn reads.
    m1[0] = v00
    m1[1] = v10
    m1[2] = v20
    m1[3] = v30
    m1[4] = v01
    m1[5] = v11
    m1[6] = v21
    m1[7] = v31
    m1[8] = v02
    m1[9] = v12
    m1[10] = v22
    m1[11] = v32
    m1[12] = v03
    m1[13] = v13
    m1[14] = v23
    m1[15] = v33
}

/**
 * transform is scratch space: it is reset and overwritten with the translation built from
 * translation and padding, so its previous contents are lost, and the product is written back into
 * target.
 */
fun multiplyTransform(target: FloatArray, translation: Float, padding: Float, transform: FloatArray) {
    MatrixOps.reset(transform)
    MatrixOps.translate(transform, translation, padding)
    multiplyMatrices(m1 = target, m2 = transform)
}

@Throws(IOException::class)
fun readAllBytes(input: InputStream): ByteArray {
    // available() is only an estimate, so it merely sizes the starting buffer; the output stream
    // still grows while copyStream reads to the end, and the input is not closed here.
    val estimatedSize = Math.max(DEFAULT_BUFFER_SIZE, input.available())
    val output = ByteArrayOutputStream(estimatedSize)
    copyStream(input = input, output = output)
    return output.toByteArray()
}

/**
 * Remembers a holder and a launcher, obtains a saveable String key from a remembered factory,
 * finds an ActivityResultRegistryOwner, and rebuilds the registration and its disposable effect
 * when their inputs change; it returns the remembered launcher.
 */
fun rememberActivityResultLauncher(
    arg1: ActivityResultContract,
    inputContract: Coordinator,
    composer: Composer,
    changed: Int,
): ManagedActivityResultLauncher? {
    androidx.compose.runtime.c.f(arg1, composer)
    val currentOnResult = androidx.compose.runtime.c.f(inputContract, composer)
    val keys = arrayOf<Any?>()
    val impl = composer as ComposerImpl
    var keyFactory = impl.rememberedValue()
    // ComposerCompanion.EMPTY marks a slot that has never been written, so the factory is created
    // once and reused afterwards; the remembers below read their slots in a fixed order that must
    // stay the same on every pass.
    if (keyFactory === ComposerCompanion.EMPTY) {
        keyFactory = RandomKeyFactory(3.toByte())
        impl.updateRememberedValue(keyFactory)
    }
    val key = SaveableRemember.rememberSaveable(keys, keyFactory as ClickCallback, impl, 48) as String
    // The composition local is tried first; only when it is absent does the code walk the Context
    // chain. Each branch opens its own replace group, and the single end(false) below closes
    // whichever one was opened.
    var owner = impl.consume(ActivityResultLocals.LocalActivityResultRegistryOwner) as ActivityResultRegistryOwner?
    if (owner == null) {
        impl.startReplaceGroup(1213380307)
        var context = impl.consume(AndroidLocals.LocalContext) as Context?
        // Unwraps the context until an owner is found
        while (true) {
            // A ContextWrapper that is itself an owner ends the loop and is used; a Context that
            // is not a wrapper ends the search with null, even if it implements the owner
            // interface.
            if (context is ContextWrapper) {
                if (context !is ActivityResultRegistryOwner) {
                    context = context.baseContext
                    continue
                }
            } else {
                context = null
            }
            owner = context as ActivityResultRegistryOwner?
            break
        }
    } else {
        impl.startReplaceGroup(1213379439)
    }
    impl.end(false)
    // Without an owner the function ends in Failures.illegalState instead of returning a launcher.
    if (owner != null) {
        val registry = owner.getActivityResultRegistry()
        val empty = ComposerCompanion.EMPTY
        var holderValue = impl.rememberedValue()
        if (holderValue === empty) {
            holderValue = ActivityResultLauncherHolder()
            impl.updateRememberedValue(holderValue)
        }
        val holder = holderValue as ActivityResultLauncherHolder
        var launcherValue = impl.rememberedValue()
        if (launcherValue === empty) {
            launcherValue = ManagedActivityResultLauncher(holder)
            impl.updateRememberedValue(launcherValue)
        }
        val launcher = launcherValue as ManagedActivityResultLauncher
        // The non-short-circuit or makes every changed and changedInstance call run on each pass,
        // so each one reads its own slot even after an earlier one has already reported a change.
        val registrationChanged = impl.changedInstance(holder) or impl.changedInstance(registry) or
            impl.changed(key) or impl.changedInstance(arg1) or impl.changed(currentOnResult)
        var registrationValue = impl.rememberedValue()
        if (registrationChanged || registrationValue === empty) {
            registrationValue = RegisterLauncherEffect(holder, registry, key, arg1, currentOnResult, 0.toByte())
            impl.updateRememberedValue(registrationValue)
        }
        val registration = registrationValue as Coordinator
        // Only the registry, the key and the contract recreate the effect value; a new callback or
        // holder alone rebuilds the registration object but keeps the existing effect value.
        val effectChanged = impl.changed(registry) or impl.changed(key) or impl.changed(arg1)
        var effectValue = impl.rememberedValue()
        if (effectChanged || effectValue === empty) {
            effectValue = DisposableEffectImpl(registration)
            impl.updateRememberedValue(effectValue)
        }
        effectValue as DisposableEffectImpl
        return launcher
    }
    Failures.illegalState("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
    return null
}

/**
 * Runs block on the calling thread and parks that thread between events until the coroutine
 * completes, then returns its value or rethrows the exception it failed with.
 */
fun runBlocking(
    context: CoroutineContext,
    block: Delegate,
): Any? {
    val eventLoop: EventLoop?
    val newContext: CoroutineContext
    if (context.get(ContinuationInterceptor.Key) as ContinuationInterceptor? == null) {
        // create or use private event loop if no dispatcher is specified
        eventLoop = ThreadLocalEventLoop.eventLoop()
        // Adding the event loop to the context puts it in the ContinuationInterceptor slot of the
        // new context, so the block's work is queued on this loop.
        newContext = KtxHelpers.newCoroutineContext(GlobalScope.INSTANCE, context.plus(eventLoop))
    } else {
        // take an existing thread-local event loop if present (but don't create one)
        eventLoop = ThreadLocalEventLoop.threadLocal.get() as EventLoop?
        newContext = KtxHelpers.newCoroutineContext(GlobalScope.INSTANCE, context)
    }

    val coroutine = BlockingCoroutine(newContext, Thread.currentThread(), eventLoop)
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    val loop = coroutine.eventLoop
    // Every incrementUseCount is paired with the decrementUseCount in finally, so the count is
    // restored even when the loop throws.
    loop?.incrementUseCount(false)
    try {
        while (true) {
            // processNextEvent returns how long to wait before the next queued task; with no loop
            // the wait is Long.MAX_VALUE nanoseconds, and parkNanos returns only when the thread
            // is unparked, interrupted or woken spuriously.
            val parkNanos = if (loop != null) loop.processNextEvent() else Long.MAX_VALUE
            // Completion is checked after an event has run and before parking, so a block that
            // finished during processNextEvent returns without parking again.
            if (coroutine.isCompleted()) {
                break
            }
            LockSupport.parkNanos(coroutine, parkNanos)
            // Thread.interrupted() also clears the flag; the interrupt becomes an
            // InterruptedException cancellation, and the loop keeps going until the coroutine has
            // actually completed.
            if (Thread.interrupted()) {
                coroutine.cancelCoroutine(InterruptedException())
            }
        }
    } finally {
        loop?.decrementUseCount(false)
    }
    // A finished state may be boxed in a StateBox, so it is unwrapped before the
    // CompletedExceptionally check; a failure's cause is rethrown on this thread instead of being
    // returned.
    val state = unwrapCompletedValue(coroutine.getState())
    val exceptional = state as? CompletedExceptionally
    if (exceptional != null) {
        throw exceptional.cause
    }
    return state
}

/**
 * Looks up the nearest ancestor focus target of key. When none shares key's beyond-bounds layout
 * parent, it grows that lazy layout's extra interval one item at a time in the requested direction
 * and calls modifier with a scope after each step, until it returns non-null or a step limit is
 * reached.
 */
fun findBeyondBoundsItem(key: FocusTargetNode, context: Int, modifier: Coordinator): Any? {
    // Walking the ancestors needs an attached node; a detached one goes to
    // ComposeErrors.illegalState.
    if (!key.node.isAttached) {
        ComposeErrors.illegalState("visitAncestors called on an unattached node")
    }
    var current: ModifierNode? = key.node.parent
    var layoutNode: LayoutNode? = KtxHelpers.requireLayoutNode(key)
    var attempts = 0
    var result: Any? = null
    var found: ModifierNode? = null
    // Looks for the nearest focus target (kind 0x400) among the ancestors
    search@ while (true) {
        attempts = 0
        result = null
        if (layoutNode == null) {
            found = null
            break
        }
        // aggregateChildKindSet on the chain head shows whether any node in this chain has the
        // 0x400 bit, so chains without one are passed over without visiting their nodes one by
        // one.
        if (((layoutNode.F.head as ModifierNode).aggregateChildKindSet and 0x400) != 0) {
            while (current != null) {
                if ((current.kindSet and 0x400) != 0) {
                    found = current
                    var stack: MutableVector? = null
                    // A matching node that is not a FocusTargetNode may be a DelegatingNode; its
                    // delegates that carry the 0x400 bit are searched in turn, and the stack is
                    // allocated only when more than one of them matches.
                    while (found != null) {
                        if (found is FocusTargetNode) {
                            break@search
                        }
                        if ((found.kindSet and 0x400) != 0 && found is DelegatingNode) {
                            var delegate: ModifierNode? = found.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x400) != 0) {
                                    // The first match goes into found without allocating; a second
                                    // match moves found and itself onto the stack, and every later
                                    // match is pushed, so three matching delegates leave found
                                    // null and three entries on the stack.
                                    if (++count == 1) {
                                        found = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                        }
                                        if (found != null) {
                                            stack.add(found)
                                            found = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            // With exactly one matching delegate the inner loop continues on that
                            // delegate, so a chain of single delegates is followed without any
                            // stack.
                            if (count == 1) {
                                continue
                            }
                        }
                        // Reached with zero or several matching delegates, or with a node that
                        // does not delegate; the next pending candidate comes off the stack, and a
                        // null result ends this inner walk.
                        found = KtxHelpers.popOrNull(stack)
                    }
                }
                current = current.parent
            }
        }
        // The search continues with the layout node assigned here, starting from the tail of its
        // chain; once that value is null the outer loop stops with found null.
        layoutNode = layoutNode.E()
        if (layoutNode != null) {
            val chain = layoutNode.F
            if (chain != null) {
                current = chain.tail as TailModifierNode
                continue
            }
        }
        current = null
    }
    val focusTarget = found as FocusTargetNode?
    if (focusTarget == null || !Equality.areEqual(focusTarget.beyondBoundsLayoutParent(), key.beyondBoundsLayoutParent())) {
        val beyondBoundsLayout = key.beyondBoundsLayoutParent()
        if (beyondBoundsLayout != null) {
            // Maps the focus direction to a layout direction
            val layoutDirection: Int
            if (context == FocusDirections.Up) {
                layoutDirection = LayoutDirections.Above
            } else if (context == FocusDirections.Down) {
                layoutDirection = LayoutDirections.Below
            } else if (context == FocusDirections.Left) {
                layoutDirection = LayoutDirections.Left
            } else if (context == FocusDirections.Right) {
                layoutDirection = LayoutDirections.Right
            } else if (context == (if (FocusDirections.Next) 1 else 0)) {
                layoutDirection = LayoutDirections.After
            } else {
                if (context != FocusDirections.Previous) {
                    Failures.illegalState("Unsupported direction for beyond bounds layout")
                    return null
                }
                layoutDirection = if (LayoutDirections.Before) 1 else 0
            }
            val boundsNode = beyondBoundsLayout as LazyLayoutBeyondBoundsNode
            // Extending needs a non-zero item count, visible items and an attached node; otherwise
            // modifier is called once with EMPTY_SCOPE and its result is returned.
            if (boundsNode.state.getItemCount() > 0 && boundsNode.state.hasVisibleItems() && boundsNode.isAttached) {
                val forward = boundsNode.isForward(layoutDirection)
                val state = boundsNode.state
                // The interval starts as a single index at the edge being moved past: the last
                // placed item when going forward, the first placed item when going backward.
                val startIndex = if (forward) state.lastPlacedIndex() else state.firstPlacedIndex()
                val intervalRef = ObjectRef()
                val info = boundsNode.beyondBoundsInfo
                val interval = Interval(startIndex, startIndex)
                info.intervals.add(interval)
                intervalRef.element = interval
                // The step limit is twice the visible count capped by the item count; for example
                // 5 visible items out of 8 allow min(10, 8) = 8 steps.
                var limit = boundsNode.state.visibleItemCount() * 2
                val itemCount = boundsNode.state.getItemCount()
                if (limit > itemCount) {
                    limit = itemCount
                }
                // Stops on the first non-null result, when hasMoreContent reports nothing further
                // in that direction, or when attempts reaches the limit.
                while (result == null && boundsNode.hasMoreContent(intervalRef.element as Interval, layoutDirection) && attempts < limit) {
                    val currentInterval = intervalRef.element as Interval
                    var start = currentInterval.start
                    var end = currentInterval.end
                    if (boundsNode.isForward(layoutDirection)) {
                        end++
                    } else {
                        start--
                    }
                    // The new interval is added before the old one is removed, so the current
                    // interval stays in the list between steps; going forward from [7, 7] it
                    // becomes [7, 8], then [7, 9].
                    val nextInterval = Interval(start, end)
                    boundsNode.beyondBoundsInfo.intervals.add(nextInterval)
                    boundsNode.beyondBoundsInfo.intervals.remove(intervalRef.element as Interval)
                    intervalRef.element = nextInterval
                    attempts++
                    KtxHelpers.requireLayoutNode(boundsNode).m()
                    result = modifier.invoke(BeyondBoundsScopeImpl(boundsNode, intervalRef, layoutDirection))
                }
                // The last interval is removed before returning, whether or not a result was
                // found, so the extension does not outlast this call.
                boundsNode.beyondBoundsInfo.intervals.remove(intervalRef.element as Interval)
                KtxHelpers.requireLayoutNode(boundsNode).m()
                return result
            }
            return modifier.invoke(LazyLayoutBeyondBoundsNode.EMPTY_SCOPE)
        }
    }
    return null
}

/**
 * Always throws a SerializationException whose text comes from serializerNotFoundMessage.
 */
fun throwSerializerNotFound(klass: KClass<*>) {
    throw SerializationException(serializerNotFoundMessage(klass = klass))
}

// The array size is a power of two, so the index wraps around.
fun storeArrayElement(array: Array<Any?>, index: Long, value: Any?) {
    // Only the low bits of index are kept, so with an array of size 8 the index 13 lands at 13 and
    // 7 = 5; toInt drops the upper 32 bits first, which leaves those low bits unchanged.
    array[index.toInt() and (array.size - 1)] = value
}

fun Modifier.modifierWithListener(listener: Delegate): Modifier = this.then(ListenerModifierElement(listener))

/**
 * Modes that match none of the branches fall back to CLAMP, and DECAL, which the platform offers
 * only from API 31, also becomes CLAMP on older devices.
 */
fun shaderTileMode(mode: Int): Shader.TileMode {
    if (mode == 0) {
        return Shader.TileMode.CLAMP
    }
    if (mode == (if (TileModes.Repeated) 1 else 0)) {
        return Shader.TileMode.REPEAT
    }
    if (mode == TileModes.Mirror) {
        return Shader.TileMode.MIRROR
    }
    if (mode == TileModes.Decal) {
        if (Build.VERSION.SDK_INT >= 31) {
            return Shader.TileMode.DECAL
        }
        return Shader.TileMode.CLAMP
    }
    return Shader.TileMode.CLAMP
}

/**
 * Walks from the group at index table up through its parents, giving the collector each group's
 * key, its object key or EMPTY, its source information and a data value. The starting group gets
 * the group argument as data, and each parent gets the anchor of the child it was reached from.
 */
fun collectSlotItems(
    slotTable: SlotTable,
    table: Int,
    group: Int?,
): ArrayList<*> {
    var data: Any? = group
    val collector: TraceBuilder = SlotTraceBuilder(slotTable)
    var currentIndex = table
    var parentIndex = slotTable.parent(currentIndex)
    var currentAnchor = slotTable.anchor(currentIndex)
    // The loop ends once the parent index read from the table is negative, which happens at the
    // root.
    while (currentIndex >= 0) {
        val node: Any? = if (slotTable.hasObjectKey(currentIndex)) {
            slotTable.groupObjectKey(currentIndex, slotTable.groups)
        } else {
            ComposerCompanion.EMPTY
        }
        collector.processEdge(slotTable.groupKey(currentIndex), node, slotTable.table.sourceInformationOf(currentIndex), data)
        if (parentIndex >= 0) {
            val parentAnchor = slotTable.anchor(parentIndex)
            val grandparent = slotTable.parent(parentIndex)
            val previousAnchor = currentAnchor
            currentAnchor = parentAnchor
            currentIndex = parentIndex
            parentIndex = grandparent
            data = previousAnchor
            continue
        }
        currentIndex = parentIndex
        data = currentAnchor
    }
    return collector.trace
}

/**
 * Values that are not a StateBox, null included, come back unchanged.
 */
fun unwrapCompletedValue(state: Any?): Any? {
    val box = state as? StateBox
    return if (box != null) box.state else state
}

fun Modifier.modifierWithSnapshot(snapshot: SnapshotSource): Modifier = this.then(SnapshotModifierElement(snapshot))

/**
 * A two-state machine whose state lives in a WithContextContinuation: label 0 installs the thread
 * context values and runs block, and label 1 handles the resume after block suspended. The
 * previous thread context is restored before each normal return and each rethrow.
 */
fun withContextSuspend(
    handler: CoroutineContext,
    location: Any?,
    signature: Any?,
    block: Delegate?,
    completion: Continuation,
): Any? {
    val continuation: WithContextContinuation
    // A continuation of this type with the sign bit of label set is reused after clearing that
    // bit; for example a label of Int.MIN_VALUE + 1 becomes 1 and selects the resume branch.
    // Anything else is wrapped in a new continuation.
    if (completion is WithContextContinuation && (completion.label and Int.MIN_VALUE) != 0) {
        completion.label = completion.label - Int.MIN_VALUE
        continuation = completion
    } else {
        continuation = WithContextContinuation(completion)
    }
    var result = continuation.result
    val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
    var context = handler
    val oldValue: Any?
    when (continuation.label) {
        0 -> {
            ResultChecks.throwOnFailure(result)
            // updateThreadContext returns the previous values that restoreThreadContext needs;
            // they are saved in the continuation so the resume branch can restore them as well.
            oldValue = ThreadContexts.updateThreadContext(context, signature)
            try {
                continuation.savedValue = location
                continuation.savedContext = context
                continuation.savedOldValue = oldValue
                // label is set to 1 before block runs, so a later resume goes to the second branch
                // instead of starting over.
                continuation.label = 1
                val frame = StackFrameContinuation(continuation, context)
                if (block == null) {
                    result = ContinuationWrappers.wrapWithContinuationImpl(block, location, frame)
                } else {
                    TypeChecks.beforeCheckcastToFunctionOfArity(2, block)
                    result = block.invoke(location, frame)
                }
            } catch (e: Throwable) {
                ThreadContexts.restoreThreadContext(context, oldValue)
                throw e
            }
            // On suspension COROUTINE_SUSPENDED is returned without restoring here; the values
            // saved above are restored when the resume branch runs.
            if (result === suspended) {
                return suspended
            }
        }
        1 -> {
            oldValue = continuation.savedOldValue
            context = continuation.savedContext
            try {
                ResultChecks.throwOnFailure(result)
            } catch (e: Throwable) {
                ThreadContexts.restoreThreadContext(context, oldValue)
                throw e
            }
        }
        else -> {
            // Any other label means resume arrived for a continuation that never started.
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
    }
    ThreadContexts.restoreThreadContext(context, oldValue)
    return result
}

/**
 * Finds a dispatcher owner in a fixed order: the NavigationEventDispatcherOwner local, then view
 * tags up the View parents, then the OnBackPressedDispatcherOwner local, its view tags, and the
 * Context chain. The owner's dispatchers are remembered as NavigationHandlers, a NavigationHandler
 * is remembered per handlers and compound key, and effects keep onBack applied and the handler
 * registered.
 */
fun BackHandlerEffect(
    enabled: Boolean,
    onBack: ClickCallback,
    composer: Composer,
    changed: Int,
) {
    var isEnabled = enabled
    val impl = composer as ComposerImpl
    impl.startRestartGroup(-361453782)
    // The enabled slot is fixed at 6 without asking the composer, while onBack's slot gets 32 when
    // changedInstance reports a new instance and 16 when it does not.
    val dirty = changed or 6 or (if (impl.changedInstance(onBack)) 32 else 16)
    // 0x13 covers bits 0, 1 and 4, so the test is false only for exactly 18; for example dirty 6 |
    // 16 = 22 masks to 18 and gives false, while 6 | 32 = 38 masks to 2 and gives true.
    if (impl.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        var registry: Any? = impl.consume(NavigationEventLocals.LocalNavigationEventDispatcherOwner) as NavigationEventDispatcherOwner?
        val noDispatcher: OnBackPressedDispatcher? = null
        if (registry == null) {
            impl.startReplaceGroup(950836184)
            var view: View? = impl.consume(AndroidLocals.LocalView) as View
            while (true) {
                if (view == null) {
                    registry = null
                    break
                }
                // Each view is asked for an owner stored under this tag id; the walk moves up only
                // while the parent is a View, so a non-View parent ends it with null.
                val tagOwner = view.getTag(R.id.view_tree_navigation_event_dispatcher_owner) as? NavigationEventDispatcherOwner
                if (tagOwner != null) {
                    registry = tagOwner
                    break
                }
                val parent = ViewTrees.parentOf(view)
                view = if (parent is View) parent else null
            }
            impl.end(false)
        } else {
            impl.startReplaceGroup(950834231)
            impl.end(false)
        }
        // The OnBackPressedDispatcherOwner sources are tried only when no navigation owner was
        // found, each one only after the one before it failed.
        if (registry == null) {
            impl.startReplaceGroup(535274673)
            registry = impl.consume(OnBackPressedLocals.LocalOnBackPressedDispatcherOwner) as OnBackPressedDispatcherOwner?
            if (registry == null) {
                impl.startReplaceGroup(1208426157)
                var view: View? = impl.consume(AndroidLocals.LocalView) as View
                while (true) {
                    if (view == null) {
                        registry = null
                        break
                    }
                    val tagOwner = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
                    if (tagOwner != null) {
                        registry = tagOwner
                        break
                    }
                    val parent = ViewTrees.parentOf(view)
                    view = if (parent is View) parent else null
                }
            } else {
                impl.startReplaceGroup(1208423708)
            }
            impl.end(false)
            if (registry == null) {
                impl.startReplaceGroup(1208428160)
                var context = impl.consume(AndroidLocals.LocalContext) as Context?
                while (true) {
                    if (context is ContextWrapper) {
                        // A wrapper that is itself an OnBackPressedDispatcherOwner ends the loop;
                        // a Context that is not a wrapper ends it with null.
                        if (context !is OnBackPressedDispatcherOwner) {
                            context = context.baseContext
                            continue
                        }
                    } else {
                        context = null
                    }
                    registry = context as OnBackPressedDispatcherOwner?
                    break
                }
            } else {
                impl.startReplaceGroup(1208423789)
            }
            impl.end(false)
        } else {
            impl.startReplaceGroup(535271790)
        }
        impl.end(false)
        // With neither kind of owner found, Failures.illegalState is called and nothing is
        // registered.
        if (registry == null) {
            Failures.illegalState("No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two.")
            return
        }
        val registryChanged = impl.changed(registry)
        var handlersValue = impl.rememberedValue()
        if (registryChanged || handlersValue === ComposerCompanion.EMPTY) {
            // Only the dispatcher that matches the owner's type is filled in and the other stays
            // null; an owner implementing both interfaces supplies both.
            val navigationOwner = registry as? NavigationEventDispatcherOwner
            val backOwner = registry as? OnBackPressedDispatcherOwner
            handlersValue = NavigationHandlers(
                navigationOwner?.getNavigationEventDispatcher(),
                if (backOwner != null) backOwner.getOnBackPressedDispatcher() else noDispatcher
            )
            impl.updateRememberedValue(handlersValue)
        }
        val handlers = handlersValue as NavigationHandlers
        val keyHash = impl.compoundKeyHash
        // The handler is recreated when the handlers object or the compound key hash changes, and
        // its callback is set right after creation, before it is remembered.
        val handlerChanged = impl.changed(handlers) or impl.changed(keyHash)
        var handlerValue = impl.rememberedValue()
        if (handlerChanged || handlerValue === ComposerCompanion.EMPTY) {
            val created = NavigationHandler(BackEventInfo(registry, keyHash))
            handlerValue = created
            created.callback = NavigationCallbackFactory(9.toByte())
            impl.updateRememberedValue(handlerValue)
        }
        val handler = handlerValue as NavigationHandler
        // The two branches differ in effects: with the flag on there is an extra disposable effect
        // keyed by true and the handler, plus a paired effect for registration; with it off a
        // single disposable effect keyed by handlers and handler does the registration.
        if (BackHandlerFlags.enabled) {
            impl.startReplaceGroup(-585307852)
            // (dirty and 0x70) == 32 holds exactly when onBack's slot recorded a new instance, so
            // a new lambda rebuilds the updater even if the handler is the same.
            val updaterChanged = impl.changedInstance(handler) or ((dirty and 0x70) == 32)
            var updater = impl.rememberedValue()
            if (updaterChanged || updater === ComposerCompanion.EMPTY) {
                updater = BackCallbackUpdater(handler, onBack, 0.toByte())
                impl.updateRememberedValue(updater)
            }
            // onBack reaches the handler through the updater passed to Effects.sideEffect, not
            // through the handler's constructor.
            Effects.sideEffect(updater as ClickCallback, impl)
            val effectKey = true
            val handlerInstanceChanged = impl.changedInstance(handler)
            var enableEffect = impl.rememberedValue()
            if (handlerInstanceChanged || enableEffect === ComposerCompanion.EMPTY) {
                enableEffect = HandlerEffectFactory(handler, 15.toByte())
                impl.updateRememberedValue(enableEffect)
            }
            KeyedEffects.disposableEffect(effectKey, handler, null, enableEffect as Coordinator, impl, 6)
            val registrationChanged = impl.changedInstance(handlers) or impl.changedInstance(handler)
            var registration = impl.rememberedValue()
            if (registrationChanged || registration === ComposerCompanion.EMPTY) {
                registration = HandlerRegistration(handlers, handler, 0.toByte())
                impl.updateRememberedValue(registration)
            }
            Effects.disposableEffectPair(handlers, handler, registration as Coordinator, impl)
            impl.end(false)
        } else {
            impl.startReplaceGroup(-584634160)
            val updaterChanged = impl.changedInstance(handler) or ((dirty and 0x70) == 32)
            var updater = impl.rememberedValue()
            if (updaterChanged || updater === ComposerCompanion.EMPTY) {
                updater = BackCallbackUpdater(handler, onBack, 1.toByte())
                impl.updateRememberedValue(updater)
            }
            Effects.sideEffect(updater as ClickCallback, impl)
            val registrationChanged = impl.changedInstance(handlers) or impl.changedInstance(handler)
            var registration = impl.rememberedValue()
            if (registrationChanged || registration === ComposerCompanion.EMPTY) {
                registration = HandlerRegistration(handlers, handler, 1.toByte())
                impl.updateRememberedValue(registration)
            }
            KeyedEffects.disposableEffect(handlers, handler, null, registration as Coordinator, impl, 0)
            impl.end(false)
        }
        // After the body has run, isEnabled is true, and that value, not the original argument, is
        // what the restart block captures.
        isEnabled = true
    } else {
        impl.skipToGroupEnd()
    }
    // endRestartGroup may return null; when it returns a scope, its block gets an object holding
    // this call's arguments, so the group can be run again by itself.
    val scope = impl.endRestartGroup()
    if (scope != null) {
        scope.block = BackHandlerRecompose(isEnabled, onBack, changed, 0.toByte())
    }
}

fun SpacedItemsList(modifier: Modifier, items: List<*>, composer: Composer, changed: Int) {
    val impl = composer as ComposerImpl
    impl.startRestartGroup(548782860)
    // Only items is compared: its slot gets 32 when changed reports a difference and 16 otherwise,
    // ORed into the caller's flags; the modifier gets no slot of its own.
    val dirty = (if (impl.changed(items)) 32 else 16) or changed
    val itemsChangedFlag = 1
    if (impl.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        // itemsChanged is 1 only when the items slot holds 32; a slot of 16 gives 0, and the
        // remembered ItemsContent is reused.
        val itemsChanged = if ((dirty and 0x70) != 32) 0 else itemsChangedFlag
        var content = impl.rememberedValue()
        if (itemsChanged != 0 || content === ComposerCompanion.EMPTY) {
            content = ItemsContent(items, 0.toByte())
            impl.updateRememberedValue(content)
        }
        // The remembered content is laid out through SpacedRows.spacedRow with 6.0f as the spacing
        // argument.
        SpacedRows.spacedRow(modifier, 6.0f, null, content as Coordinator, impl, 54)
    } else {
        impl.skipToGroupEnd()
    }
    val scope = impl.endRestartGroup()
    if (scope != null) {
        scope.block = ComposableRecompose(modifier, items, changed, 11.toByte())
    }
}

/**
 * Uses progress, which is blend passed through RangeChecks.coerceIn with bounds 0 and 100, to pick
 * the palette color whose range contains it, and animates toward that color, or toward color when
 * nothing matches. It then draws two linear progress indicators in one box: the first with color
 * and trackProgress, the second with the animated color and progressValue.
 */
fun AnimatedColorBar(
    blend: Int,
    modifier: Modifier?,
    mixer: Map<*, *>?,
    backgroundColor: Long,
    space: Float,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val impl = composer as ComposerImpl
    impl.startRestartGroup(-42326272)
    var dirty = if ((changed and 6) == 0) (if (impl.changed(blend)) 4 else 2) or changed else changed
    // A defaults value containing 2 means no modifier was passed: its slot is marked 0x30 and
    // Modifier.Empty is used later.
    val modifierDefault = defaults and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changed(modifier)) 32 else 16)
    }
    // The mixer slot is always set to 0x80 without a changed check when the caller leaves it open.
    if ((changed and 0x180) == 0) {
        dirty = dirty or 0x80
    }
    if ((changed and 0xc00) == 0) {
        // A defaults value containing 8 means backgroundColor was not passed, so its slot counts
        // as unchanged and the theme's progressDefault replaces it below.
        dirty = dirty or (if ((defaults and 8) == 0 && impl.changed(backgroundColor)) 2048 else 1024)
    }
    val spaceDefault = defaults and 0x10
    if (spaceDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (impl.changed(space)) 16384 else 8192)
    }
    var color = backgroundColor
    var thickness = space
    var palette: Map<*, *>?
    if (impl.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
        impl.startDefaults()
        var resolvedDirty: Int
        // When the caller's bit 0 is set and defaults are still valid, the default block is
        // skipped and the passed values are kept, including mixer as the palette.
        if ((changed and 1) != 0 && !impl.isDefaultsInvalid()) {
            impl.skipToGroupEnd()
            resolvedDirty = if ((defaults and 8) != 0) dirty and 0x1f80.inv() else dirty and 0x380.inv()
            palette = mixer
        } else {
            if (modifierDefault != 0) {
                currentModifier = Modifier.Empty
            }
            // The default palette has four inclusive ranges, 0 to 25, 26 to 50, 51 to 75 and 76 to
            // 100, so every value from 0 to 100 finds an entry; for example 50 falls in 26 to 50
            // and takes progressMedium.
            val segments = arrayOfNulls<KeyValuePair>(4)
            segments[0] = KeyValuePair(IntSpan(0, 25, 1), Color(AppTheme.colors(impl).progressLow))
            segments[1] = KeyValuePair(IntSpan(26, 50, 1), Color(AppTheme.colors(impl).progressMedium))
            segments[2] = KeyValuePair(IntSpan(51, 75, 1), Color(AppTheme.colors(impl).progressHigh))
            segments[3] = KeyValuePair(IntSpan(76, 100, 1), Color(AppTheme.colors(impl).progressFull))
            palette = MapBuilders.mapOf(segments)
            resolvedDirty = dirty and 0x380.inv()
            if ((defaults and 8) != 0) {
                color = AppTheme.colors(impl).progressDefault
                resolvedDirty = dirty and 0x1f80.inv()
            }
            if (spaceDefault != 0) {
                thickness = 4.0f
            }
        }
        impl.endDefaults()
        val progress = RangeChecks.coerceIn(blend, 0, 100)
        val paletteChanged = impl.changed(palette) or impl.changed(progress)
        var segmentColor = impl.rememberedValue()
        if (paletteChanged || segmentColor === ComposerCompanion.EMPTY) {
            // Picks the color whose range contains the progress
            val iterator = palette!!.entries.iterator()
            var match: Any? = null
            while (iterator.hasNext()) {
                val candidate = iterator.next()
                val range = candidate.key as IntSpan
                // Both ends of a range count, so 75 matches 51 to 75 and not 76 to 100; a caller's
                // palette with gaps can match nothing, which leaves segmentColor null.
                if (progress <= range.last && range.first <= progress) {
                    match = candidate
                    break
                }
            }
            val entry = match as Map.Entry<*, *>?
            segmentColor = if (entry != null) entry.value as Color else null
            impl.updateRememberedValue(segmentColor)
        }
        val paletteColor = segmentColor as Color?
        val animatedSegmentColor = ColorAnimations.animateColorAsState(
            if (paletteColor != null) paletteColor.value else color,
            AnimationSpecs.tween(0, 0, null, 7),
            "Animated color",
            impl,
            432,
            8
        )
        val alignment = Alignments.Center
        val shiftedDirty = resolvedDirty shr 3
        val measurePolicy = BoxMeasurePolicies.boxMeasurePolicy(alignment, false)
        val keyHash = java.lang.Long.hashCode(impl.compoundKeyHash)
        val localMap = impl.currentCompositionLocalMap()
        val materialized = ModifierOps.materialize(impl, currentModifier)
        val factory = androidx.compose.ui.node.a.b
        // A missing applier ends in ComposeOps.invalidApplier and a thrown NullPointerException
        // before any node is started.
        if (impl.applier == null) {
            ComposeOps.invalidApplier()
            throw NullPointerException()
        }
        // startReusableNode is followed by createNode while inserting and by useNode otherwise;
        // the node then gets the measure policy, the locals map, the key hash and the materialized
        // modifier through LayoutOps.set, with LayoutOps.reconcile between the key hash and the
        // modifier.
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        LayoutOps.set(impl, androidx.compose.ui.node.a.g, measurePolicy)
        LayoutOps.set(impl, androidx.compose.ui.node.a.f, localMap)
        LayoutOps.set(impl, androidx.compose.ui.node.a.j, keyHash)
        LayoutOps.reconcile(impl, androidx.compose.ui.node.a.k)
        LayoutOps.set(impl, androidx.compose.ui.node.a.d, materialized)
        val trackColor = Color.TRANSPARENT
        val empty = Modifier.Empty
        val trackModifier = androidx.compose.foundation.layout.b.c(empty, 1.0f)
        var trackProgress = impl.rememberedValue()
        if (trackProgress === ComposerCompanion.EMPTY) {
            trackProgress = ProgressValues(8.toByte())
            impl.updateRememberedValue(trackProgress)
        }
        // trackFlags is the color slot after shifting, and both indicators receive it, so a change
        // of color reaches both calls.
        val trackFlags = shiftedDirty and 0x1c00
        ProgressIndicators.linearProgressIndicator(
            trackProgress as ClickCallback, trackModifier, color, thickness, trackColor, 0, 0.0f, impl,
            (shiftedDirty and 0x380) or 0x6036 or trackFlags, 96
        )
        val animatedColor = (animatedSegmentColor.getValue() as Color).value
        val strokeCap = if (StrokeCaps.Round) 1 else 0
        val barModifier = androidx.compose.foundation.layout.b.c(empty, 1.0f)
        val progressChanged = impl.changed(progress)
        var progressValue = impl.rememberedValue()
        if (progressChanged || progressValue === ComposerCompanion.EMPTY) {
            progressValue = ProgressFraction(0.toByte(), progress)
            impl.updateRememberedValue(progressValue)
        }
        ProgressIndicators.linearProgressIndicator(
            progressValue as ClickCallback, barModifier, animatedColor, thickness, trackColor, strokeCap, 0.0f, impl,
            trackFlags or 0x6030, 64
        )
        // end(true) closes the node opened by startReusableNode above; the two must stay paired.
        impl.end(true)
    } else {
        impl.skipToGroupEnd()
        palette = mixer
    }
    val scope = impl.endRestartGroup()
    if (scope != null) {
        // The restart block captures the resolved modifier, palette, color and thickness, so a
        // restart replays the values used in this pass, not the original defaults.
        scope.block = AnimatedColorBarRecompose(blend, currentModifier, palette, color, thickness, changed, defaults)
    }
}

/**
 * Draws a badge: a box clipped with roundedCorner(14.0f) over black at 0.4f alpha, holding a
 * padded row with an icon of size 18.0f, a 4.0f spacer and group.label in the badgeLabel style,
 * both tinted from whether the theme is dark.
 */
fun PremiumGroupBadge(modifier: Modifier?, group: PremiumGroup, composer: Composer, changed: Int) {
    val impl = composer as ComposerImpl
    impl.startRestartGroup(196450577)
    val applier = impl.applier
    // The modifier slot is fixed at 6 without a check; only group is compared, giving 32 when it
    // changed and 16 when it did not.
    val dirty = changed or 6 or (if (impl.changed(group)) 32 else 16)
    val resultModifier: Modifier?
    if (impl.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val empty = Modifier.Empty
        val wrapModifier = androidx.compose.foundation.layout.b.s(empty, null, 3)
        val clipped = ComposeOps.clip(wrapModifier, Shapes.roundedCorner(14.0f))
        val background = ComposeOps.background(clipped, Color.withAlpha(Color.BLACK, 0.4f), RectangleShape.INSTANCE)
        val boxPolicy = BoxMeasurePolicies.boxMeasurePolicy(Alignments.TopStart, false)
        val keyHash = java.lang.Long.hashCode(impl.compoundKeyHash)
        val localMap = impl.currentCompositionLocalMap()
        val boxModifier = ModifierOps.materialize(impl, background)
        val factory = androidx.compose.ui.node.a.b
        if (applier == null) {
            ComposeOps.invalidApplier()
            throw NullPointerException()
        }
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        val setMeasurePolicy = androidx.compose.ui.node.a.g
        LayoutOps.set(impl, setMeasurePolicy, boxPolicy)
        val setLocalMap = androidx.compose.ui.node.a.f
        LayoutOps.set(impl, setLocalMap, localMap)
        val setKeyHash = androidx.compose.ui.node.a.j
        LayoutOps.set(impl, setKeyHash, keyHash)
        val reconcileKeyHash = androidx.compose.ui.node.a.k
        LayoutOps.reconcile(impl, reconcileKeyHash)
        val setModifier = androidx.compose.ui.node.a.d
        LayoutOps.set(impl, setModifier, boxModifier)
        val rowModifier = ModifierOps.paddingSymmetric(androidx.compose.foundation.layout.b.s(empty, null, 3), 12.0f, 5.0f)
        val rowPolicy = RowMeasurePolicies.rowMeasurePolicy(Arrangements.Start, Alignments.CenterVertically, impl, 0)
        val rowKeyHash = java.lang.Long.hashCode(impl.compoundKeyHash)
        val rowLocalMap = impl.currentCompositionLocalMap()
        val rowMaterialized = ModifierOps.materialize(impl, rowModifier)
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        LayoutOps.set(impl, setMeasurePolicy, rowPolicy)
        LayoutOps.set(impl, setLocalMap, rowLocalMap)
        // The row's key hash goes through Outlines.applyCompositeKeyHash in place of the separate
        // set and reconcile calls used for the box.
        Outlines.applyCompositeKeyHash(rowKeyHash, impl, setKeyHash, impl, reconcileKeyHash)
        LayoutOps.set(impl, setModifier, rowMaterialized)
        val colors = AppTheme.colors(impl)
        val tint = if (colors.isDark) colors.iconDark else colors.iconLight
        Icons.icon(
            Painters.painterResource(`R$drawable`.ic_jr3_group_premium, impl, 0), null,
            androidx.compose.foundation.layout.b.k(empty, 18.0f), tint, impl, 440, 0
        )
        LayoutOps.spacer(impl, androidx.compose.foundation.layout.b.p(empty, 4.0f))
        Texts.text(group.label, null, tint, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, AppTheme.typography(impl).badgeLabel, impl, 0, 24576, 114682)
        // The two end(true) calls close the row node and then the box node, matching the two
        // startReusableNode calls.
        impl.end(true)
        impl.end(true)
        // Once the body has run, resultModifier is Modifier.Empty, and the restart block carries
        // that value instead of the modifier that was passed.
        resultModifier = empty
    } else {
        impl.skipToGroupEnd()
        resultModifier = modifier
    }
    val scope = impl.endRestartGroup()
    if (scope != null) {
        scope.block = ComposableRecompose(resultModifier, group, changed, 12.toByte())
    }
}

/**
 * Shows a scrollable, padded column with two titles, the text of state and three buttons, one per
 * callback; each button gets its callback's slot shifted out of dirty as its own flags.
 */
fun DebugConsentPanel(
    state: ConsentState?,
    openTcf: ClickCallback,
    openAifInfo: ClickCallback,
    openRldi: ClickCallback,
    composer: Composer,
    changed: Int,
) {
    val impl = composer as ComposerImpl
    impl.startRestartGroup(-1619102127)
    var dirty = (if (impl.changed(state)) 4 else 2) or changed
    if ((changed and 0x30) == 0) {
        // Each callback is compared with changedInstance, so a new lambda instance counts as
        // changed even when it would behave the same.
        dirty = dirty or (if (impl.changedInstance(openTcf)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.changedInstance(openAifInfo)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.changedInstance(openRldi)) 2048 else 1024)
    }
    // 0x493 covers bits 0, 1, 4, 7 and 10, and 1170 = 2 + 16 + 128 + 1024 is reached only when all
    // four slots reported no change and bit 0 is clear.
    if (impl.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        val empty = Modifier.Empty
        val fillModifier = androidx.compose.foundation.layout.b.c(empty, 1.0f)
        val scrollModifier = Scrolling.verticalScroll(
            ComposeOps.background(fillModifier, AppTheme.colors(impl).background, RectangleShape.INSTANCE),
            Scrolling.rememberScrollState(impl),
            true
        )
        val columnModifier = InsetsModifiers.insetsPadding(ModifierOps.padding(scrollModifier, Dimens.screenPadding))
        val columnPolicy = ColumnMeasurePolicies.columnMeasurePolicy(Arrangements.Top, Alignments.Start, impl, 0)
        val keyHash = java.lang.Long.hashCode(impl.compoundKeyHash)
        val localMap = impl.currentCompositionLocalMap()
        val materialized = ModifierOps.materialize(impl, columnModifier)
        val factory = androidx.compose.ui.node.a.b
        if (impl.applier == null) {
            ComposeOps.invalidApplier()
            throw NullPointerException()
        }
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        LayoutOps.set(impl, androidx.compose.ui.node.a.g, columnPolicy)
        LayoutOps.set(impl, androidx.compose.ui.node.a.f, localMap)
        LayoutOps.set(impl, androidx.compose.ui.node.a.j, keyHash)
        LayoutOps.reconcile(impl, androidx.compose.ui.node.a.k)
        LayoutOps.set(impl, androidx.compose.ui.node.a.d, materialized)
        Texts.text("Debug Consent", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, AppTheme.typography(impl).title, impl, 6, 0, 131070)
        LayoutOps.spacer(impl, androidx.compose.foundation.layout.b.e(empty, 24.0f))
        Texts.text("Current Consent", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, AppTheme.typography(impl).sectionTitle, impl, 6, 0, 131070)
        // state is nullable, so a null state shows the text "null".
        Texts.text(state.toString(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, AppTheme.typography(impl).body, impl, 0, 0, 131070)
        LayoutOps.spacer(impl, androidx.compose.foundation.layout.b.e(empty, 16.0f))
        val singletons = `ComposableSingletons$DebugConsentActivityKt`.INSTANCE
        // (dirty shr 3) and 0xe moves openTcf's slot at bits 4 to 6 down to bits 1 to 3, so 32
        // becomes 4 and 16 becomes 2; the next two buttons shift by 6 and 9 for their own slots.
        Buttons.button(openTcf, null, false, null, null, null, null, null, singletons.`getLambda$_794537929$android`(), impl,
            ((dirty shr 3) and 0xe) or 0x30000000, 510)
        Buttons.button(openAifInfo, null, false, null, null, null, null, null, singletons.`getLambda$1903399598$android`(), impl,
            ((dirty shr 6) and 0xe) or 0x30000000, 510)
        Buttons.button(openRldi, null, false, null, null, null, null, null, singletons.`getLambda$_248083537$android`(), impl,
            ((dirty shr 9) and 0xe) or 0x30000000, 510)
        impl.end(true)
    } else {
        impl.skipToGroupEnd()
    }
    val scope = impl.endRestartGroup()
    if (scope != null) {
        scope.block = DebugConsentRecompose(state, openTcf, openAifInfo, openRldi, changed, 0.toByte())
    }
}

fun wrapJsonString(stringSerializer: String): JsonWrapper = JsonWrapper(JsonStrings.quoteJson(stringSerializer))

/**
 * Renders text inside AppThemes.theme through a composable lambda built around a TextLabelContent.
 */
fun DebugTextLabel(text: String, composer: Composer, changed: Int) {
    val impl = composer as ComposerImpl
    impl.startRestartGroup(-1112484166)
    // The composer is asked only when the caller's bits 1 and 2 are both clear; otherwise the
    // caller's flags already settle the text slot.
    val dirty = if ((changed and 6) == 0) (if (impl.changed(text)) 4 else 2) or changed else changed
    // Masking with 3 keeps bit 0 and the text slot's low bits; the value 2 means the text was
    // unchanged and bit 0 is clear.
    if (impl.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        AppThemes.theme(false, KtxHelpers.composableLambda(875020292, impl, TextLabelContent(text, 3.toByte())), impl, 48, 1)
    } else {
        impl.skipToGroupEnd()
    }
    val scope = impl.endRestartGroup()
    if (scope != null) {
        scope.block = TextLabelRecompose(text, 2.toByte(), changed)
    }
}

/**
 * Hosts content in a SavedViewHolder whose layout gets its own composition, recreating the holder
 * when the view, density or secure policy changes. The holder is disposed through HolderDisposer,
 * and HolderUpdater, passed to Effects.sideEffect, pushes the latest callback, properties and
 * layout direction into it.
 */
fun SavedViewComposition(
    modifier: ClickCallback,
    value: DialogProperties?,
    update: Delegate,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val impl = composer as ComposerImpl
    impl.startRestartGroup(826668973)
    var dirty = if ((changed and 6) == 0) (if (impl.changedInstance(modifier)) 4 else 2) or changed else changed
    val propertiesDefault = defaults and 2
    var properties = value
    if (propertiesDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changed(value)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.changedInstance(update)) 256 else 128)
    }
    val always = true
    if (impl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        if (propertiesDefault != 0) {
            // With the properties default flag set, DialogProperties(7) replaces whatever value
            // was passed.
            properties = DialogProperties(7)
        }
        val locale = impl.consume(AndroidLocals.LocalView) as View
        val densityOf = impl.consume(UiLocals.LocalDensity) as Density
        val layoutDirection = impl.consume(UiLocals.LocalLayoutDirection) as ContentDirection
        val composition = ComposeOps.rememberCompositionContext(impl)
        val currentUpdate = androidx.compose.runtime.c.f(update, impl)
        val keys = arrayOf<Any?>()
        var idFactory = impl.rememberedValue()
        if (idFactory === ComposerCompanion.EMPTY) {
            idFactory = RandomKeyFactory(17.toByte())
            impl.updateRememberedValue(idFactory)
        }
        // hostViewId is the UUID returned by rememberSaveable with no keys and a remembered
        // factory; it is passed into each new holder.
        val hostViewId = SaveableRemember.rememberSaveable(keys, idFactory as ClickCallback, impl, 48) as UUID
        // properties must be non-null here: it is either the caller's value or the default from
        // the step above.
        val securePolicy = properties!!.securePolicy
        val viewChanged = impl.changed(locale) or impl.changed(densityOf)
        val holderChanged = impl.changed(securePolicy.toInt()) or viewChanged or impl.changed(null as Any?)
        var holderValue = impl.rememberedValue()
        // The parent composition context, the content and contentSet are all assigned before
        // composeContent runs, and this setup happens only when a new holder is created.
        if (holderChanged || holderValue === ComposerCompanion.EMPTY) {
            val created = SavedViewHolder(modifier, properties, locale, layoutDirection, densityOf, hostViewId)
            holderValue = created
            val invoker = ContentInvoker(currentUpdate, 0.toByte())
            val content = ComposableLambda(-1338939603, invoker, true)
            val layout = created.layout
            layout.setParentCompositionContext(composition)
            (layout.content as MutableValueState).setValue(content)
            layout.contentSet = true
            layout.composeContent()
            impl.updateRememberedValue(holderValue)
        }
        val holder = holderValue as SavedViewHolder
        val holderInstanceChanged = impl.changedInstance(holder)
        var disposer = impl.rememberedValue()
        if (holderInstanceChanged || disposer === ComposerCompanion.EMPTY) {
            disposer = HolderDisposer(holder, 0.toByte())
            impl.updateRememberedValue(disposer)
        }
        Effects.disposableEffect(holder, disposer as Coordinator, impl)
        // The updater is rebuilt when the holder instance changes, when the modifier slot reads 4,
        // when the properties slot reads 32, or when the layout direction's ordinal changes.
        val updaterChanged = impl.changedInstance(holder) or ((dirty and 0xe) == 4) or
            (if ((dirty and 0x70) != 32) false else always) or impl.changed(layoutDirection.ordinal)
        var updater = impl.rememberedValue()
        if (updaterChanged || updater === ComposerCompanion.EMPTY) {
            val created = HolderUpdater(holder, modifier, properties, layoutDirection, 0.toByte())
            impl.updateRememberedValue(created)
            updater = created
        }
        Effects.sideEffect(updater as ClickCallback, impl)
    } else {
        impl.skipToGroupEnd()
    }
    val scope = impl.endRestartGroup()
    if (scope != null) {
        scope.block = SavedViewRecompose(0.toByte(), changed, defaults, modifier, properties, update)
    }
}

/**
 * Places a card with roundedCorner(24.0f) and 24.0f padding in a centered box; thickness, copied
 * into imePadded, decides whether InsetsModifiers.imePadding is added to the box, and color is
 * handed to Cards.card.
 */
fun ThemedDivider(thickness: Boolean, color: Delegate, composer: Composer, changed: Int, defaults: Int) {
    var imePadded = thickness
    val impl = composer as ComposerImpl
    impl.startRestartGroup(1526749512)
    val thicknessDefault = defaults and 1
    // A defaults value containing 1 fixes the first slot at 6 and later sets imePadded to true;
    // otherwise that slot gets 4 or 2 from changed.
    var dirty = if (thicknessDefault != 0) changed or 6 else changed or (if (impl.changed(imePadded)) 4 else 2)
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changedInstance(color)) 32 else 16)
    }
    if (impl.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        if (thicknessDefault != 0) {
            imePadded = true
        }
        val empty = Modifier.Empty
        val insets = if (imePadded) InsetsModifiers.imePadding(empty) else empty
        val alignment = Alignments.Center
        val boxModifier = androidx.compose.foundation.layout.b.d(empty, 1.0f).then(insets)
        val measurePolicy = BoxMeasurePolicies.boxMeasurePolicy(alignment, false)
        val keyHash = java.lang.Long.hashCode(impl.compoundKeyHash)
        val localMap = impl.currentCompositionLocalMap()
        val materialized = ModifierOps.materialize(impl, boxModifier)
        val factory = androidx.compose.ui.node.a.b
        if (impl.applier == null) {
            ComposeOps.invalidApplier()
            throw NullPointerException()
        }
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        LayoutOps.set(impl, androidx.compose.ui.node.a.g, measurePolicy)
        LayoutOps.set(impl, androidx.compose.ui.node.a.f, localMap)
        LayoutOps.set(impl, androidx.compose.ui.node.a.j, keyHash)
        LayoutOps.reconcile(impl, androidx.compose.ui.node.a.k)
        LayoutOps.set(impl, androidx.compose.ui.node.a.d, materialized)
        val shape = Shapes.roundedCorner(24.0f)
        // (dirty shl 12) and 0x70000 moves color's slot from bits 4 to 6 up to bits 16 to 18, so
        // 32 becomes 0x20000 in the card's flags.
        Cards.card(
            ModifierOps.padding(
                androidx.compose.foundation.layout.b.d(
                    androidx.compose.foundation.layout.b.q(androidx.compose.foundation.layout.b.r(empty, null, 1), 0.0f, 600.0f, 1),
                    1.0f
                ),
                24.0f
            ),
            null, shape, 1.0f, color, impl, ((dirty shl 12) and 0x70000) or 0x6006, 6
        )
        impl.end(true)
    } else {
        impl.skipToGroupEnd()
    }
    val scope = impl.endRestartGroup()
    if (scope != null) {
        scope.block = DividerRecompose(imePadded, color, changed, defaults, 1.toByte())
    }
}

/**
 * Emits one layout node with FillMeasurePolicy, remembered once, and the given modifier, then runs
 * iconSize as the node's content through Outlines.invokeContentAndEnd, which also closes the node.
 */
fun IconRow(modifier: Modifier, iconSize: Delegate, composer: Composer, changed: Int) {
    val impl = composer as ComposerImpl
    impl.startRestartGroup(1090521195)
    val dirty = (if (impl.changed(modifier)) 4 else 2) or changed or (if (impl.changedInstance(iconSize)) 32 else 16)
    if (impl.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        var policy = impl.rememberedValue()
        if (policy === ComposerCompanion.EMPTY) {
            policy = FillMeasurePolicy.INSTANCE
            impl.updateRememberedValue(policy)
        }
        val measurePolicy = policy as MeasurePolicy
        val keyHash = java.lang.Long.hashCode(impl.compoundKeyHash)
        val localMap = impl.currentCompositionLocalMap()
        val materialized = ModifierOps.materialize(impl, modifier)
        val factory = androidx.compose.ui.node.a.b
        // Only iconSize's slot survives this arithmetic: with a slot of 32, (dirty shr 3) and 0xe
        // gives 4, the shifts leave 0x106, and (0x106 shr 6) and 0xe passes 4 to the content; a
        // slot of 16 gives 2 the same way, whatever the modifier slot holds.
        val contentFlags = ((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6 and 0x380) or 6
        if (impl.applier == null) {
            ComposeOps.invalidApplier()
            throw NullPointerException()
        }
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        LayoutOps.set(impl, androidx.compose.ui.node.a.g, measurePolicy)
        LayoutOps.set(impl, androidx.compose.ui.node.a.f, localMap)
        LayoutOps.set(impl, androidx.compose.ui.node.a.j, keyHash)
        LayoutOps.reconcile(impl, androidx.compose.ui.node.a.k)
        LayoutOps.set(impl, androidx.compose.ui.node.a.d, materialized)
        Outlines.invokeContentAndEnd((contentFlags shr 6) and 0xe, iconSize, impl, true)
    } else {
        impl.skipToGroupEnd()
    }
    val scope = impl.endRestartGroup()
    if (scope != null) {
        scope.block = IconRowRecompose(modifier, iconSize, changed, 0.toByte())
    }
}

/**
 * Shows content through SavedViewComposition, with onAlwaysAccept as its first argument,
 * DialogProperties(3) as its properties and content wrapped in a DialogContent lambda.
 */
fun ConsentSection(modifier: Boolean, onAlwaysAccept: ClickCallback, content: ComposableLambda, composer: Composer, changed: Int) {
    var shown = modifier
    val impl = composer as ComposerImpl
    impl.startRestartGroup(1641457067)
    val dirty = changed or 6
    // No slot is compared here: 6 only sets bits 1 and 2, so whether the body runs depends on bit
    // 0 and on bits 4 and 7 coming from the caller's flags.
    if (impl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        SavedViewComposition(
            onAlwaysAccept,
            DialogProperties(3),
            KtxHelpers.composableLambda(1866342516, impl, DialogContent(content, 0.toByte())),
            impl,
            438,
            0
        )
        shown = true
    } else {
        impl.skipToGroupEnd()
    }
    val scope = impl.endRestartGroup()
    if (scope != null) {
        scope.block = ConsentSectionRecompose(shown, onAlwaysAccept, content, changed)
    }
}

/**
 * Checks both counts and the overflow policy, then builds a SharedFlowImpl whose capacity is
 * replay plus extra; for example replay 1 with extra 64 gives 65.
 */
fun sharedFlowOf(
    replay: Int,
    extraBufferCapacity: Int,
    onBufferOverflow: BufferOverflow,
): SharedFlowImpl? {
    if (replay >= 0) {
        if (extraBufferCapacity >= 0) {
            // A flow with no replay and no extra buffer has no space to drop from, so DROP_OLDEST
            // or DROP_LATEST is rejected in that case and only SUSPEND is allowed.
            if (replay <= 0 && extraBufferCapacity <= 0 && onBufferOverflow != BufferOverflow.SUSPEND) {
                ArgumentFailures.failWith(onBufferOverflow, "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy ")
                return null
            }
            // A sum past Int.MAX_VALUE wraps negative; for example 1 plus Int.MAX_VALUE gives
            // Int.MIN_VALUE, which the next line replaces.
            val bufferCapacity0 = extraBufferCapacity + replay
            val bufferCapacity = if (bufferCapacity0 < 0) Int.MAX_VALUE else bufferCapacity0 // coerce to MAX_VALUE on overflow
            return SharedFlowImpl(replay, bufferCapacity, onBufferOverflow)
        }
        Requirements.failArgument(StringConcat.withInt(extraBufferCapacity, "extraBufferCapacity cannot be negative, but was "))
        return null
    }
    Requirements.failArgument(StringConcat.withInt(replay, "replay cannot be negative, but was "))
    return null
}

// Bits of defaults: 1 clears the replay of one, 2 drops the extra capacity, 4 falls back to SUSPEND.
fun MutableSharedFlow(
    extraBufferCapacity: Int,
    defaults: Int,
    onBufferOverflow: BufferOverflow,
): SharedFlowImpl? = sharedFlowOf(
    replay = if ((defaults and 1) != 0) 0 else 1,
    extraBufferCapacity = if ((defaults and 2) != 0) 0 else extraBufferCapacity,
    onBufferOverflow = if ((defaults and 4) != 0) BufferOverflow.SUSPEND else onBufferOverflow
)

/**
 * Walks from group up to the root, giving the collector each group's key, its slot when the group
 * flags carry 0x20000000 or EMPTY otherwise, its source information and a data value. Closed data
 * or data without groups yields the empty list.
 */
fun CompositionData.collectOrderedSlots(owner: Int?, group: Int, parent: Int?): List<*> {
    var data: Any? = owner
    var ownerIndex = owner
    var currentIndex = group
    if (!closed && groupsSize() != 0) {
        val collector: TraceBuilder = SlotTraceBuilder(this)
        var parentIndex: Int
        if (parent != null) {
            parentIndex = parent
        } else {
            // Without an explicit parent, currentGroup is used, and only a negative currentGroup
            // falls back to looking up the group's parent.
            parentIndex = currentGroup
            if (parentIndex < 0) {
                parentIndex = parentOf(currentIndex, groups)
            }
        }
        if (ownerIndex == null) {
            // With no owner given, the first data value is slotsSize minus the group's data index
            // plus the size of any pending range for it; for example 40, 30 and a range of size 3
            // give 13.
            val offset = slotsSize - dataIndex(groupIndex(currentIndex), groups)
            val pending = pendingSlots
            val range = if (pending != null) pending.get(currentIndex) as SlotRange? else null
            val extra = if (range != null) range.size else 0
            ownerIndex = offset + extra
            data = ownerIndex
        }
        // Each group takes five ints in groups, so its record starts at groupIndex times 5; a
        // record past the end of the array makes the walk start from the parent instead.
        val address = groupIndex(currentIndex) * 5
        val groupArray = groups
        var groupKey: Int
        if (address < groupArray.size) {
            groupKey = key(currentIndex)
        } else {
            val nextParent = if (parentIndex >= 0) parentOf(parentIndex, groupArray) else parentIndex
            groupKey = key(parentIndex)
            currentIndex = parentIndex
            parentIndex = nextParent
        }
        while (currentIndex >= 0) {
            val index = groupIndex(currentIndex)
            // 0x20000000 in the group flags marks a group with slot data
            val elements: Any? = if ((groups[index * 5 + 1] and 0x20000000) != 0) {
                slot(currentIndex)
            } else {
                ComposerCompanion.EMPTY
            }
            collector.processEdge(groupKey, elements, sourceInformationOf(currentIndex), data)
            // From the second group on, data is the anchor of the group visited just before.
            data = anchor(currentIndex)
            if (parentIndex >= 0) {
                val nextParent = parentOf(parentIndex, groups)
                groupKey = key(parentIndex)
                currentIndex = parentIndex
                parentIndex = nextParent
                continue
            }
            currentIndex = parentIndex
        }
        return collector.trace
    }
    return EmptyListHolder.INSTANCE
}

/**
 * A state object counts only when its policy is one of the three shown and its current value is
 * bundle safe in turn, with null counting as safe. Any other value must be an instance of one of
 * BUNDLE_SAFE_TYPES, except a lambda that is also Serializable, which is rejected. For example a
 * state with structural equality holding a String gives true.
 */
fun Any?.isBundleSafe(): Boolean {
    if (this !is SnapshotMutableState) {
        // This check runs before the type loop because a Serializable lambda would otherwise pass
        // on the Serializable entry, which comes first in BUNDLE_SAFE_TYPES.
        if (this is LambdaBase && this is Serializable) {
            return false
        }
        for (i in 0 until 7) {
            if (BUNDLE_SAFE_TYPES[i].isInstance(this)) {
                return true
            }
        }
        return false
    }
    if (this.getPolicy() !== NeverEqualPolicy.INSTANCE) {
        if (this.getPolicy() !== StructuralEqualityPolicy.INSTANCE) {
            if (this.getPolicy() !== ReferentialEqualityPolicy.INSTANCE) {
                return false
            }
        }
    }
    val value = this.getValue()
    if (value != null) {
        // Nested states are checked through this recursion, so a state holding another state
        // passes only when the innermost value does.
        return value.isBundleSafe()
    }
    return true
}

fun List<SerialDescriptor>?.toDescriptorArray(): Array<SerialDescriptor> {
    var descriptors = this
    // Null and empty lists both return the one shared EMPTY_DESCRIPTORS; any other list is copied
    // into a new array.
    if (descriptors == null || descriptors.isEmpty()) {
        descriptors = null
    }
    if (descriptors != null) {
        return descriptors.toTypedArray()
    }
    return EMPTY_DESCRIPTORS
}

fun SerialDescriptor.elementNamesSet(): Set<String> {
    // Cached names are reused when the descriptor provides them
    if (this is CachedNames) {
        return this.serialNames()
    }
    // The set is sized to elementsCount up front, and duplicate element names fold into a single
    // entry.
    val result = HashSet<String>(elementsCount)
    val count = elementsCount
    for (i in 0 until count) {
        result.add(getElementName(i))
    }
    return result
}

fun Modifier.modifierWithLayout(callback: LayoutDirection): Modifier = this.then(LayoutModifierElement(callback))

/**
 * A view is not its own descendant; otherwise its parent chain is followed until a parent is null,
 * and the result is true at the first parent identical to ancestor.
 */
fun isDescendantOf(ancestor: View, view: View): Boolean = view != ancestor && generateSequence(
    seed = view.parent,
    nextFunction = {
        it.parent
    }
).any { parent: ViewParent ->
    parent === ancestor
}

fun copyList(list: ValueArray): ValueArray {
    // The size of the empty copy, not of list, bounds the loop, so only that many leading elements
    // are copied, each to the same index.
    val copy = list.emptyCopy()
    val size = copy.size()
    for (i in 0 until size) {
        copy.put(list.get(i), i)
    }
    return copy
}

@Throws(IOException::class)
fun copyStream(
    input: InputStream,
    output: OutputStream,
): Long {
    // Copies in chunks of DEFAULT_BUFFER_SIZE until read returns -1 and returns the total count; a
    // read of 0 bytes writes nothing and loops again, and neither stream is closed or flushed
    // here.
    val buffer = ByteArray(size = DEFAULT_BUFFER_SIZE)
    fun read() = input.read(buffer)
    var bytesCopied = 0L
    var bytes = read()
    while (bytes >= 0) {
        output.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read()
    }
    return bytesCopied
}

/**
 * Deletes the contents of pathToDelete, emptying each subdirectory before deleting it, but leaves
 * pathToDelete itself in place. A failing child does not stop the rest: the first IOException is
 * kept and thrown after the loop, and later ones are dropped.
 */
fun FileSystem.deleteRecursively(pathToDelete: Path) {
    val children: List<Path>
    try {
        children = list(pathToDelete)
    } catch (e: FileNotFoundException) {
        // A missing directory has nothing to delete.
        return
    }
    var exception: IOException? = null
    for (child in children) {
        try {
            // The recursive call empties the subdirectory first, so the delete call after it acts
            // on an empty directory.
            if (metadata(child).isDirectory) {
                deleteRecursively(pathToDelete = child)
            }
            delete(child)
        } catch (ex: IOException) {
            if (exception == null) {
                exception = ex
            }
        }
    }
    if (exception != null) {
        throw exception
    }
}

fun FloatArray.dotRowColumn(
    row: Int,
    matrix: FloatArray,
    column: Int,
): Float {
    // The receiver is read as four rows of four, row r at indices 4r to 4r + 3, and matrix column
    // c at c, c + 4, c + 8 and c + 12; row 1 with column 2 sums this[4] * matrix[2] + this[5] *
    // matrix[6] + this[6] * matrix[10] + this[7] * matrix[14].
    return this[row * 4] * matrix[column] +
        this[row * 4 + 1] * matrix[column + 4] +
        this[row * 4 + 2] * matrix[column + 8] +
        this[row * 4 + 3] * matrix[column + 12]
}

/**
 * Scans the sibling groups from startIndex up to endIndex for a marked group whose key and object
 * key match and whose first slot wraps a CompositionContextHolder with ref identical to group. It
 * returns that group's index, or null when the range holds no match.
 */
fun findNodeIndex(
    slotTable: SlotTable,
    group: CompositionContextImpl,
    startIndex: Int,
    endIndex: Int,
): Int? {
    var currentIndex = startIndex
    val groups = slotTable.groups
    while (true) {
        var holder: CompositionContextHolder? = null
        if (currentIndex >= endIndex) {
            return null
        }
        // parent here is the index just past the current group and its descendants, so assigning
        // it to currentIndex moves on to the next sibling.
        val parent = GroupSizes.groupSize(currentIndex, groups) + currentIndex
        // 206 is the key of groups that hold a composition reference
        if (slotTable.hasMark(currentIndex) && slotTable.groupKey(currentIndex) == 206 &&
            Equality.areEqual(slotTable.groupObjectKey(currentIndex, groups), ComposerConstants.REFERENCE)
        ) {
            val source = slotTable.groupGet(currentIndex, 0)
            val wrapper = source as? RememberObserverHolder
            val wrapped = if (wrapper != null) wrapper.wrapped else null
            if (wrapped is CompositionContextHolder) {
                holder = wrapped
            }
            if (holder != null && holder.ref === group) {
                return currentIndex
            }
        }
        // A group is entered only when containsMark reports a mark inside it; its children are
        // searched from the next index up to the end of its subtree, and a miss moves on to the
        // next sibling.
        if (slotTable.containsMark(currentIndex)) {
            currentIndex++
            val nodeIndex = findNodeIndex(slotTable = slotTable, group = group, startIndex = currentIndex, endIndex = parent)
            if (nodeIndex != null) return nodeIndex
        }
        currentIndex = parent
    }
}

fun Modifier.modifierWithMode(mode: ActionMode): Modifier = this.then(ModeModifierElement(mode))

fun SharedFlow.wrapFlowIfNeeded(
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
): Flow {
    // The shared flow comes back as is only when capacity is 0 or -3 and the policy is SUSPEND;
    // any other combination wraps it in a ChannelFlowOperator with the given capacity, policy and
    // context.
    if ((capacity != 0 && capacity != -3) || onBufferOverflow != BufferOverflow.SUSPEND) {
        return ChannelFlowOperator(capacity, onBufferOverflow, context, this)
    }
    return this
}
