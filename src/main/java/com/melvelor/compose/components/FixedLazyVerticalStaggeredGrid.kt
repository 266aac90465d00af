/*
 * Wraps a vertical staggered grid in BoxWithConstraints so that the grid is composed only when the
 * incoming maximum width is above 100.dp; otherwise the box stays empty. Every parameter goes to
 * the grid unchanged, so callers use it just like the standard staggered grid.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A [LazyVerticalStaggeredGrid] that is only composed once the available width is larger than 100.dp.
 */
@Suppress("LongParameterList")
@Composable
fun FixedLazyVerticalStaggeredGrid(
    columns: StaggeredGridCells,
    modifier: Modifier = Modifier,
    state: LazyStaggeredGridState = rememberLazyStaggeredGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalItemSpacing: Dp = 0.dp,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(0.dp),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    content: LazyStaggeredGridScope.() -> Unit
) {
    // Nothing is shown while the available width is 100.dp or less
    BoxWithConstraints {
        // maxWidth comes from the parent's constraints and becomes Dp.Infinity when the width is
        // unbounded, which passes this check. At exactly 100.dp nothing is drawn, and at 101.dp
        // the grid appears. The check runs again whenever the constraints change, so the grid can
        // appear and disappear at runtime.
        if (maxWidth > 100.dp) {
            // The arguments are positional and must stay in the grid's parameter order. The
            // default state is remembered outside this if, so the scroll position survives while
            // the grid is hidden.
            LazyVerticalStaggeredGrid(
                columns,
                modifier,
                state,
                contentPadding,
                reverseLayout,
                verticalItemSpacing,
                horizontalArrangement,
                flingBehavior,
                userScrollEnabled,
                content = content
            )
        }
    }
}
