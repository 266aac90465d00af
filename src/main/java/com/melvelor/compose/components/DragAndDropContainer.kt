/*
 * Implements long-press drag and drop inside one Box. The scope holds the shared state: the
 * container's coordinates, the dragged item, its drag content and the finger position in container
 * space. Sources write this state from their gesture callbacks, and the container draws the drag
 * content on top, centred on that position. Targets register while composed and record their own
 * coordinates. On every move the scope finds the target under the position and tells it. When the
 * gesture ends, the scope clears its state and hands the item to the hovered target, but only when
 * the drag ended rather than was cancelled.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/**
 * A surface whose items can be picked up (a long press, then a drag) and dropped on others: the
 * item's drag content follows the finger, the target under it hears of it, and the target it is
 * let go over receives it.
 */
@Composable
fun DragAndDropContainer(
    modifier: Modifier = Modifier,
    content: @Composable DragAndDropContainerScope.() -> Unit,
) {
    // One scope per container, kept across recompositions.
    val scope = remember { DragAndDropContainerScope() }
    // The container's coordinates are used to map source and target positions into one shared
    // space.
    Box(modifier.onGloballyPositioned { scope.container = it }) {
        scope.content()
        // Copied to a local because a delegated property can't be smart-cast after the null check.
        val dragContent = scope.dragContent
        // Drawn after the content so the dragged view sits above every item.
        if (scope.dragged != null && dragContent != null) {
            var size by remember { mutableStateOf(IntSize.Zero) }
            Box(
                Modifier
                    .onSizeChanged { size = it }
                    .offset { IntOffset((scope.position.x - size.width / 2).roundToInt(), (scope.position.y - size.height / 2).roundToInt()) },
            ) { dragContent() }
        }
    }
}

/**
 * Can only be created in this module, by the container.
 */
class DragAndDropContainerScope internal constructor() {
    internal var container: LayoutCoordinates? = null
    /**
     * The dragged item, drag content and position are snapshot state, so the container recomposes
     * as they change. The target list and the hovered target are plain fields used only from
     * gesture callbacks.
     */
    internal var dragged by mutableStateOf<Any?>(null)
    internal var dragContent by mutableStateOf<(@Composable () -> Unit)?>(null)
    internal var position by mutableStateOf(Offset.Zero)
    private val targets = mutableListOf<DropTarget>()
    private var hovered: DropTarget? = null

    /**
     * Holds the callbacks untyped, since the scope stores the dragged item as Any?.
     */
    private class DropTarget(val onDroppedIn: (Any?) -> Unit, val onDropTarget: (Any?) -> Unit) {
        var coordinates: LayoutCoordinates? = null
    }

    /** Makes this element one that a long press picks up as [item], showing [dragContent] while it moves. */
    fun <T> Modifier.dragSource(item: T, dragContent: @Composable () -> Unit): Modifier = composed {
        // rememberUpdatedState lets a running gesture read the latest drag content without
        // restarting. pointerInput is keyed on the item, so the detector restarts when the item
        // changes.
        var coordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
        val currentDragContent by rememberUpdatedState(dragContent)
        onGloballyPositioned { coordinates = it }.pointerInput(item) {
            detectDragGesturesAfterLongPress(
                onDragStart = { start ->
                    val source = coordinates ?: return@detectDragGesturesAfterLongPress
                    position = container?.localPositionOf(source, start) ?: start
                    this@DragAndDropContainerScope.dragContent = currentDragContent
                    dragged = item
                    hover()
                },
                onDrag = { change, amount ->
                    change.consume()
                    position += amount
                    hover()
                },
                onDragEnd = { finish(drop = true) },
                onDragCancel = { finish(drop = false) },
            )
        }
    }

    /** Makes this element a place to drop on: [onDropTarget] hears the item over it (null once it leaves), [onDroppedIn] the item let go here. */
    @Suppress("UNCHECKED_CAST")
    fun <T> Modifier.dropTarget(onDroppedIn: (T) -> Unit, onDropTarget: (T?) -> Unit): Modifier = composed {
        val currentOnDroppedIn by rememberUpdatedState(onDroppedIn)
        val currentOnDropTarget by rememberUpdatedState(onDropTarget)
        // Created once and forwarding to the latest lambdas. The unchecked casts rely on sources
        // and targets agreeing on T.
        val target = remember { DropTarget({ currentOnDroppedIn(it as T) }, { currentOnDropTarget(it as T?) }) }
        // The target is in the list only while it is composed, and is removed when it leaves
        // composition.
        DisposableEffect(target) {
            targets += target
            onDispose { targets -= target }
        }
        onGloballyPositioned { target.coordinates = it }
    }

    /**
     * When bounds overlap, the last registered target wins. Detached targets are skipped, and
     * bounds are compared in container space.
     */
    private fun targetAt(point: Offset): DropTarget? {
        val container = container ?: return null
        return targets.lastOrNull { target ->
            target.coordinates?.takeIf { it.isAttached }?.let { container.localBoundingBoxOf(it).contains(point) } == true
        }
    }

    /**
     * On a change of target, the old target hears null before the new one hears the item. The
     * current target is told again on every move.
     */
    private fun hover() {
        val target = targetAt(position)
        if (target !== hovered) {
            hovered?.onDropTarget?.invoke(null)
            hovered = target
        }
        target?.onDropTarget?.invoke(dragged)
    }

    /**
     * State is cleared before the callbacks run, and the target hears null before any drop. A
     * cancel only sends that null.
     */
    private fun finish(drop: Boolean) {
        val item = dragged
        val target = hovered
        hovered = null
        dragged = null
        dragContent = null
        target?.onDropTarget?.invoke(null)
        if (drop && item != null) target?.onDroppedIn?.invoke(item)
    }
}
