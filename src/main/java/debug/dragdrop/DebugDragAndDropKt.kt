/*
 * Shows a grid of seven lettered, colored tiles inside a DragAndDropContainer that can be
 * reordered by dragging. The list lives in one remembered MutableState that is passed down to
 * every tile. Each tile is both a drag source, drawn as a spinning 80 dp copy while it is dragged,
 * and a drop target. Dropping onto a tile calls reorder, which moves the dragged item to that
 * tile's index and assigns a new list, so the grid recomposes in the new order.
 */
package debug.dragdrop

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.melvelor.move
import com.melvelor.compose.components.DragAndDropContainer
import com.melvelor.compose.components.DragAndDropContainerScope
import com.melvelor.profile.edit.ui.components.GalleryGridLayoutComposable

@Composable
fun DebugDragAndDrop() {
	DebugDragAndDropContent()
}

@Composable
private fun DebugDragAndDropContent() {
    val items = remember {
        // Ids are the letters' char codes, 65 for 'A' through 71 for 'G', which also pick each
        // tile's color.
        mutableStateOf(('A'..'G').map { DragItem(it.code, it.toString()) })
    }

    DragAndDropContainer(
        modifier = Modifier.fillMaxSize(),
    ) {
        DebugDragAndDropContainerContent(items)
    }
}

@Composable
private fun DragAndDropContainerScope.DebugDragAndDropContainerContent(
	items: MutableState<List<DragItem>>,
) {
	GalleryGridLayoutComposable(
		items = items.value,
		itemContent = { item ->
			DragAndDropItemContent(items, item)
		},
		itemKey = { it.id },
		modifier = Modifier.background(Color.White),
		horizontalSpacing = 8.dp,
		verticalSpacing = 8.dp,
	)
}

@Composable
private fun DragAndDropContainerScope.DragAndDropItemContent(
	items: MutableState<List<DragItem>>,
	item: DragItem,
) {
	// Keyed on item so the lambda is rebuilt when this slot holds a different item; it reads
	// items.value only at drop time, so it always reorders the current list.
	val onItemDrop = remember(item) { { draggedItem: DragItem -> items.reorder(draggedItem, item) } }
	DraggableGridItemComposable(
		item = item,
		onDrop = onItemDrop
	)
}

@Composable
private fun DragAndDropContainerScope.DraggableGridItemComposable(
	item: DragItem,
	onDrop: (DragItem) -> Unit,
) {
	// True while the drop-target callback reports some item over this tile, which shows the dark
	// overlay.
	val isDragged = remember { mutableStateOf(false) }

	val contentModifier = Modifier.dragSource(
		item = item,
		dragContent = { DraggableGridItemContent(item) }
	)

	val dropTargetModifier = contentModifier.dropTarget(
		onDroppedIn = onDrop,
		onDropTarget = remember {
			{ draggedItem: DragItem? ->
				isDragged.value = draggedItem != null
			}
		}
	)

	Box(
		modifier = dropTargetModifier,
		contentAlignment = Alignment.TopStart,
	) {
		GridItemComposable(item)

		// The hovered item is the one that the dragged item is currently hovering over.
		if (isDragged.value) {
			HoverOverlay()
		}
	}
}

@Composable
private fun GridItemComposable(item: DragItem) {
	Box(
		modifier = Modifier
			.fillMaxSize()
			.background(color = colors[item.id % colors.size])
			.clip(shape = RoundedCornerShape(size = 12.dp)),
		contentAlignment = Alignment.Center,
	) {
		Text(
			text = item.name,
		)
	}
}

@Composable
private fun DraggableGridItemContent(item: DragItem) {
	// The delegated getter runs inside the graphicsLayer block, so each animation frame updates
	// the layer without recomposing this Box.
	val rotation by infiniteRotation()

	Box(
		modifier = Modifier
			.size(size = 80.dp)
			.graphicsLayer {
				rotationZ = rotation
			},
		contentAlignment = Alignment.TopStart,
	) {
		GridItemComposable(item)
	}
}

@Composable
private fun HoverOverlay() {
	Box(
		modifier = Modifier
			.fillMaxSize()
			.background(color = Color.Black.copy(alpha = 0.6f))
	)
}

@Composable
private fun infiniteRotation(): State<Float> {
	val transition = rememberInfiniteTransition(label = "Rotation transition")
	// One full turn every 500 ms at constant speed; since 360° and 0° look the same, the restart
	// is seamless.
	return transition.animateFloat(
		initialValue = 0f,
		targetValue = 360f,
		animationSpec = infiniteRepeatable(
			animation = tween(
				durationMillis = 500,
				easing = LinearEasing
			),
		),
		label = "Rotation animation"
	)
}

private fun MutableState<List<DragItem>>.reorder(item: DragItem, hoveredItem: DragItem) {
	val gridItems = this.value
	// indexOf compares with DragItem.equals, so it matches on id and name and returns the first
	// match.
	val dragIndex = gridItems.indexOf(item)
	val hoverIndex = gridItems.indexOf(hoveredItem)

	// Works on a copy so the list held by the state is not changed in place. For example, dragging
	// A (index 0) onto D (index 3) calls move(0, 3).
	val result = gridItems.toMutableList().also { list ->
		list.move(dragIndex, hoverIndex)
	}

	// The default structural policy only triggers recomposition if the new list differs, so
	// dropping a tile onto itself changes nothing.
	value = result
}

/**
 * Seven entries for seven items, so 'A' maps to 65 % 7 = 2 (Blue) and every letter gets a distinct
 * color.
 */
private val colors = listOf(Color.Gray, Color.Green, Color.Blue, Color.Red, Color.Yellow, Color.Magenta, Color.Cyan)
