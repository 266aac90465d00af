/*
 * Keeps one grid cell's position and size in two Animatables, so when the layout gives the cell a
 * new offset or size it moves there smoothly instead of jumping.
 */
package com.melvelor.profile.edit.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/** One cell of [GalleryGridLayoutComposable]: it keeps its place and size across layouts and glides to new ones. */
internal class AnimatedItemWrapper<T>(
    offset: DpOffset,
    size: DpSize,
    var itemContent: @Composable (T) -> Unit,
) {
    private val offset = Animatable(offset, DpOffset.VectorConverter)
    /**
     * Converts a size to a 2D vector of its width and height in dp and back, so 120.dp by 80.dp
     * becomes (120, 80).
     */
    private val size = Animatable(size, TwoWayConverter<DpSize, AnimationVector2D>({ AnimationVector2D(it.width.value, it.height.value) }, { DpSize(it.v1.dp, it.v2.dp) }))

    @Composable
    fun animateItem(item: T, offset: DpOffset, size: DpSize) {
        // Keyed on the target, so a new target cancels the running animation and starts from the
        // current value.
        LaunchedEffect(offset) { this@AnimatedItemWrapper.offset.animateTo(offset) }
        LaunchedEffect(size) { this@AnimatedItemWrapper.size.animateTo(size) }
        // Reading the animated values here recomposes the Box on each animation frame.
        Box(Modifier.offset(this.offset.value.x, this.offset.value.y).size(this.size.value)) {
            itemContent(item)
        }
    }
}
