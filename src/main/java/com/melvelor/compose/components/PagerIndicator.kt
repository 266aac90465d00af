/*
 * Draws one 8dp dot per page with the current page in the selected color, and crossfades between
 * dot rows when the current page changes. The PagerState overload only reads currentPage and
 * pageCount and passes them to the index-based overload. The default colors come from the theme:
 * the primary color for the selected dot, and for the others the primary color at 30% alpha
 * blended over the background.
 */
package com.melvelor.compose.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

@Composable
fun PagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    selectedColor: Color = defaultSelectedColor,
    unselectedColor: Color = defaultUnselectedColor,
) {
    PagerIndicator(
        currentPage = pagerState.currentPage,
        count = pagerState.pageCount,
        modifier = modifier,
        selectedColor = selectedColor,
        unselectedColor = unselectedColor,
    )
}

@Composable
fun PagerIndicator(
    currentPage: Int,
    count: Int,
    modifier: Modifier = Modifier,
    selectedColor: Color = defaultSelectedColor,
    unselectedColor: Color = defaultUnselectedColor,
) {
    // Crossfade keys on currentPage and, during a change, draws the row for both the old and the
    // new page, so the whole row fades instead of single dots switching color.
    Crossfade(
        targetState = currentPage,
        modifier = modifier,
        label = "Pager indicator cross fade"
    ) { sharedCurrentPage ->
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp + 4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Dots are 8dp with 8dp gaps, so n dots span 16n - 8 dp; 5 pages give 72dp. A
            // currentPage outside 0 until count selects no dot.
            repeat(count) { iteration ->
                val color = if (sharedCurrentPage == iteration) selectedColor else unselectedColor
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(color)
                )
            }
        }
    }
}

private val defaultSelectedColor: Color
    @Composable get() = AppTheme.colors.primary

private val defaultUnselectedColor: Color
    /**
     * compositeOver blends the translucent primary onto the background, giving an opaque color
     * with the same look.
     */
    @Composable get() = AppTheme.colors.primary.copy(alpha = 0.3f).compositeOver(AppTheme.colors.background)
