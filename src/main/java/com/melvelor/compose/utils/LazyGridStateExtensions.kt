/*
 * Tells whether a lazy grid's last item is laid out, through derived state that recomposes callers
 * only when the answer flips.
 */
package com.melvelor.compose.utils

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

@Composable
fun LazyGridState.isLastItemVisible(): Boolean {
    val derivedState = remember(this) { derivedStateOf { checkLastItemVisible(this) } }
    return derivedState.value
}

private fun checkLastItemVisible(state: LazyGridState): Boolean {
    if (state.layoutInfo.totalItemsCount == 0) return false
    val lastVisibleItem = state.layoutInfo.visibleItemsInfo.lastOrNull()
    val lastVisibleItemIndex = lastVisibleItem?.index ?: -1
    val numberOfItems = state.layoutInfo.totalItemsCount
    // With 10 items, last visible index 9 gives true; index 8 or no visible items gives false.
    return lastVisibleItemIndex != -1 && lastVisibleItemIndex == numberOfItems - 1
}
