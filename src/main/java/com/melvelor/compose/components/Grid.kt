/*
 * Splits a flat list into chunks of columns items and draws each chunk as a Row inside a Column,
 * spaced by the given Dp values. Every row draws columns equally weighted boxes, so all columns
 * share the width equally, even in a short last row. Rows are measured at their minimum intrinsic
 * height, so each cell's box stretches to the tallest item in its row.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Lays out [items] in rows of [columns] equally weighted cells; missing cells of the last row stay empty.
 */
@Suppress("LongParameterList")
@Composable
fun Grid(
    columns: Int,
    items: List<Any?>,
    modifier: Modifier = Modifier,
    horizontalSpacing: Dp = 0.dp,
    verticalSpacing: Dp = 0.dp,
    itemContent: @Composable (Any?) -> Unit
) {
    // Equal size and step give chunks that don't overlap, and partialWindows keeps the remainder.
    // For example, 7 items with 3 columns become [0,1,2], [3,4,5] and [6]. An empty list gives an
    // empty Column, and windowed throws if columns is not positive.
    items.windowed(columns, columns, partialWindows = true)
        .let { rows ->
            Column(
                verticalArrangement = Arrangement.spacedBy(verticalSpacing),
                modifier = modifier,
                horizontalAlignment = Alignment.Start
            ) {
                rows.forEach { rowComponents ->
                    Row(
                        modifier = Modifier.height(IntrinsicSize.Min),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing)
                    ) {
                        // This loops over columns rather than over the row's size, so the last row
                        // [6] still gets 3 boxes, each a third of the width minus the spacing.
                        repeat(columns) { index ->
                            Box(
                                Modifier.fillMaxHeight().weight(1f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Cells past the end of a short row are left as empty boxes that
                                // still take up their space; for [6], indices 1 and 2 stay blank.
                                if (index <= rowComponents.lastIndex) {
                                    itemContent(rowComponents[index])
                                }
                            }
                        }
                    }
                }
            }
        }
}
