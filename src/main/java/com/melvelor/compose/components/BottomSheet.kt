/*
 * Builds a bottom sheet panel. The public composable resolves its corner radius and maximum width,
 * picks a shape with rounded top corners or a plain rectangle, and centres a width-capped
 * ModalBase across the full width. Inside it, a column places an optional drag handle above the
 * caller's content. The private handle composable resolves its own margin and size and draws a
 * small, faded pill.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape

import app.compose.resources.DimenResolver
import app.compose.theme.AppTheme
import com.melvelor.R

@Composable
fun bottomSheet(
    showDragHandle: Boolean = true,
    rounded: Boolean = true,
    content: @Composable () -> Unit,
) {
    val cornerRadius = DimenResolver.resolve(R.dimen.sliding_bottom_sheet_corner_radius)
    val maxWidth = DimenResolver.resolve(R.dimen.sliding_bottom_sheet_max_width)
    // Only the two top corners are rounded and the bottom corners stay square; when rounded is
    // false, the whole outline is a plain rectangle.
    val shape = if (rounded) RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
    else RectangleShape

    // The full-width box with centre alignment means that when the screen is wider than maxWidth,
    // the capped sheet sits in the middle with equal space on each side.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        ModalBase(
            modifier = Modifier.widthIn(max = maxWidth),
            shape = shape
        ) {
            Column {
                // The handle is the first child of the column, so it always sits above the
                // content.
                if (showDragHandle) {
                    DragHandle()
                }
                content()
            }
        }
    }
}

@Composable
private fun DragHandle() {
    val margin = DimenResolver.resolve(R.dimen.sliding_bottom_sheet_handle_margin)
    val handleHeight = DimenResolver.resolve(R.dimen.sliding_bottom_sheet_handle_height)
    val handleWidth = DimenResolver.resolve(R.dimen.sliding_bottom_sheet_handle_width)
    // This reuses the sheet's corner radius for the pill; if that radius is at least half of
    // handleHeight, the ends come out fully round.
    val cornerRadius = DimenResolver.resolve(R.dimen.sliding_bottom_sheet_corner_radius)

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The top padding comes before height, so the total height is margin plus handleHeight.
        // The clip and the 0.3 alpha then apply to the sized pill only.
        Surface(
            modifier = Modifier
                .padding(top = margin)
                .height(handleHeight)
                .width(handleWidth)
                .clip(RoundedCornerShape(cornerRadius))
                .alpha(0.3f),
            color = AppTheme.colors.handle,
            content = {}
        )
    }
}
