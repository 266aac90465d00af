package com.melvelor.profile.edit.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset

/** One grid item that glides from its last place and size to the ones it is given. */
internal class AnimatedItemWrapper<T>(
    offset: DpOffset,
    size: DpSize,
    private val itemContent: @Composable (T) -> Unit,
) {
    private val offset = Animatable(offset, DpOffset.VectorConverter)
    private val size = Animatable(DpOffset(size.width, size.height), DpOffset.VectorConverter)

    @Composable
    fun animateItem(item: T, offset: DpOffset, size: DpSize) {
        LaunchedEffect(offset) { this@AnimatedItemWrapper.offset.animateTo(offset) }
        LaunchedEffect(size) { this@AnimatedItemWrapper.size.animateTo(DpOffset(size.width, size.height)) }
        Box(
            modifier = Modifier
                .offset { this@AnimatedItemWrapper.offset.value.let { IntOffset(it.x.roundToPx(), it.y.roundToPx()) } }
                .size(this.size.value.x, this.size.value.y),
        ) { itemContent(item) }
    }
}
