/*
 * Lays out items in a gallery grid inside BoxWithConstraints: one large tile at the top left, two
 * small tiles stacked to its right, then rows of three small tiles. itemSize and itemOffset work
 * out each tile's size and position from maxWidth and the spacings. The composable passes both to
 * an AnimatedItemWrapper per item key, kept in a remembered map across recompositions.
 */
package com.melvelor.profile.edit.ui.components

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.melvelor.duplicates

@Composable
fun <T> GalleryGridLayoutComposable(
    items: List<T>,
    itemContent: @Composable (T) -> Unit,
    itemKey: (T) -> Any,
    modifier: Modifier = Modifier,
    horizontalSpacing: Dp = 0.dp,
    verticalSpacing: Dp = 0.dp,
) {
    // The uniqueness check runs again whenever the list changes. A duplicate key would make two
    // items share one cached wrapper through getOrPut, so check throws an IllegalStateException
    // that names the duplicates.
    key(items) {
        val keys = items.map(itemKey)
        val duplicateKeys = keys.duplicates()
        check(duplicateKeys.isEmpty()) {
            "Item key needs to be unique. Found duplicates: $duplicateKeys"
        }
    }

    // Wrappers are keyed by item key, not by index, so a moved item keeps its wrapper and receives
    // its new offset and size.
    val animatedItems = remember { mutableMapOf<Any, AnimatedItemWrapper<T>>() }

    key(items) {
        BoxWithConstraints(
            modifier = modifier,
        ) {
            items.forEachIndexed { index, item ->
                val offset = itemOffset(index, horizontalSpacing, verticalSpacing)
                val size = itemSize(index, horizontalSpacing, verticalSpacing)
                val key = itemKey(item)
                val wrapper = animatedItems.getOrPut(key) {
                    AnimatedItemWrapper(
                        offset,
                        size,
                        itemContent = itemContent,
                    )
                }
                // The lambda is reassigned on every pass, because the wrapper keeps the one it was
                // first built with.
                wrapper.itemContent = itemContent
                wrapper.animateItem(item, offset, size)
            }
        }
    }
}

/**
 * The width left after two horizontal spacings is split into three equal columns.
 * Items are 1.25 times as high as they are wide; the first item spans two columns and two rows.
 */
private fun BoxWithConstraintsScope.itemSize(
    index: Int,
    horizontalSpacing: Dp,
    verticalSpacing: Dp
): DpSize {
    // Example: with maxWidth 320dp and both spacings 10dp, width1 is (320 - 20) / 3 = 100dp and
    // height is 125dp, so item 0 is 210dp by 260dp. The width is floored at zero so that it never
    // goes negative.
    val width1 = ((maxWidth - horizontalSpacing * 2F).coerceAtLeast(0.dp) / 3F)
    val height = width1 * 1.25F
    return when (index) {
        0 -> DpSize(width1 * 2F + horizontalSpacing, height * 2F + verticalSpacing)
        else -> DpSize(width1, height)
    }
}

/**
 * The first item sits at the top left, the next two are stacked to its right,
 * all further items follow in rows of three below.
 */
private fun BoxWithConstraintsScope.itemOffset(
    index: Int,
    horizontalSpacing: Dp,
    verticalSpacing: Dp
): DpOffset {
    return when (index) {
        0 -> DpOffset(x = 0.dp, y = 0.dp)

        1 -> {
            val firstItemSize = itemSize(0, horizontalSpacing, verticalSpacing)
            DpOffset(x = firstItemSize.width + horizontalSpacing, y = 0.dp)
        }

        // With the sizes above, item 1 sits at x 220dp, y 0, and item 2 sits at x 220dp, y 135dp.
        2 -> {
            val firstItemSize = itemSize(0, horizontalSpacing, verticalSpacing)
            val secondItemSize = itemSize(1, horizontalSpacing, verticalSpacing)
            DpOffset(
                x = firstItemSize.width + horizontalSpacing,
                y = secondItemSize.height + verticalSpacing
            )
        }

        else -> {
            // Here firstItemSize is the small tile size. Index 3 gives row 2 and column 0, which
            // is x 0, y 270dp, just below the large tile. Index 5 sits at x 220dp, and index 6
            // starts row 3.
            val firstItemSize = itemSize(1, horizontalSpacing, verticalSpacing)
            val row = index / 3 + 1
            val column = index % 3
            DpOffset(
                x = (firstItemSize.width + horizontalSpacing) * column,
                y = (firstItemSize.height + verticalSpacing) * row
            )
        }
    }
}
