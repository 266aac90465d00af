package com.melvelor.compose.components

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.foundation.layout.offset

/**
 * Lets the [content] pick an item up with a long press ([DragAndDropContainerScope.dragSource]),
 * shows its drag content under the finger, and hands it to the drop target it is let go over
 * ([DragAndDropContainerScope.dropTarget]).
 */
@Composable
fun DragAndDropContainer(
    modifier: Modifier = Modifier,
    content: @Composable DragAndDropContainerScope.() -> Unit,
) {
    val scope = remember { DragAndDropContainerScope() }
    Box(modifier = modifier.onGloballyPositioned { scope.origin = it.positionInWindow() }) {
        scope.content()
        val drag = scope.drag
        if (drag != null) {
            var size by remember { mutableStateOf(IntSize.Zero) }
            Box(
                modifier = Modifier
                    .onSizeChanged { size = it }
                    .offset {
                        val position = drag.position - scope.origin
                        IntOffset(position.x.toInt() - size.width / 2, position.y.toInt() - size.height / 2)
                    }
                    .graphicsLayer { alpha = 0.9f },
            ) { drag.content() }
        }
    }
}

class DragAndDropContainerScope internal constructor() {
    internal var origin = Offset.Zero
    internal var drag by mutableStateOf<Drag?>(null)
    private val targets = mutableListOf<Target>()
    private var hovered: Target? = null

    internal class Drag(val item: Any, val content: @Composable () -> Unit) {
        var position by mutableStateOf(Offset.Zero)
    }

    private class Target(var bounds: Rect = Rect.Zero) {
        var onDroppedIn: (Any) -> Unit = {}
        var onDropTarget: (Any?) -> Unit = {}
    }

    /** A long press picks [item] up; [dragContent] follows the finger until it is let go. */
    fun <T : Any> Modifier.dragSource(item: T, dragContent: @Composable () -> Unit): Modifier = composed {
        var topLeft by remember { mutableStateOf(Offset.Zero) }
        onGloballyPositioned { topLeft = it.positionInWindow() }
            .pointerInput(item) {
                detectDragGesturesAfterLongPress(
                    onDragStart = { start -> drag = Drag(item, dragContent).also { moveTo(it, topLeft + start) } },
                    onDrag = { change, amount ->
                        change.consume()
                        drag?.let { moveTo(it, it.position + amount) }
                    },
                    onDragEnd = { drop() },
                    onDragCancel = { hover(null); drag = null },
                )
            }
    }

    /**
     * The dragged item is handed to [onDroppedIn] when let go over this element; [onDropTarget]
     * hears the item hovering over it, and null once it leaves or is dropped.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> Modifier.dropTarget(onDroppedIn: (T) -> Unit, onDropTarget: (T?) -> Unit): Modifier = composed {
        val target = remember { Target() }
        target.onDroppedIn = { onDroppedIn(it as T) }
        target.onDropTarget = { onDropTarget(it as T?) }
        DisposableEffect(target) {
            targets += target
            onDispose {
                targets -= target
                if (hovered === target) hovered = null
            }
        }
        onGloballyPositioned { target.bounds = it.boundsInWindow() }
    }

    private fun moveTo(drag: Drag, position: Offset) {
        drag.position = position
        hover(targets.lastOrNull { position in it.bounds })
    }

    private fun hover(target: Target?) {
        if (target === hovered) return
        hovered?.onDropTarget(null)
        hovered = target
        target?.onDropTarget(drag?.item)
    }

    private fun drop() {
        val item = drag?.item
        val target = hovered
        hover(null)
        drag = null
        if (item != null) target?.onDroppedIn(item)
    }
}
