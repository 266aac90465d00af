/*
 * Puts the first maxItemsCount items into equal-width slots and fills the rest with empty ones, so
 * slot widths never depend on how many items there are. With 7 items and a maximum of 5, five show
 * and the fifth is flagged; with 3 items, two slots stay empty.
 */
package com.melvelor.communities.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Up to [maxItemsCount] items side by side in equal widths; the last shown is `selected` when
 * there are more than fit, for the caller to lay the count of the others over it.
 */
@Composable
fun <T> ParticipantsRow(items: List<T>, maxItemsCount: Int, item: @Composable (T, Boolean) -> Unit) {
    val shown = items.take(maxItemsCount)
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        shown.forEachIndexed { index, it ->
            Box(Modifier.weight(1f)) { item(it, index == shown.lastIndex && items.size > maxItemsCount) }
        }
        repeat(maxItemsCount - shown.size) { Box(Modifier.weight(1f)) }
    }
}
