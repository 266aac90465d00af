/*
 * Renders one filter entry as a tappable column whose click sends FilterClicked, with a header
 * that may carry a plus icon and, when a selection is shown, a pill-shaped row holding the
 * filter's label and an optional reset button. Every user action leaves through the handleEvent
 * callback as a FilterViewModel event, and no local state is kept. Which parts appear is decided
 * on each recomposition by shouldShowPlusIcon, shouldShowSelection and canDislike.
 */
package com.melvelor.filter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.utils.withAlpha
import com.melvelor.filter.FilterViewModel
import com.melvelor.filter.data.FilterItem

@Composable
fun DefaultFilterPicker(
    filter: FilterItem,
    handleEvent: (FilterViewModel.Event) -> Unit
) {
    Column(
        modifier = Modifier
            .clickable { handleEvent(FilterViewModel.Event.FilterClicked(filter)) }
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // Context is read once and shared by both visibility checks and the label lookup below.
        val context = LocalContext.current
        FilterHeader(filter) {
            if (shouldShowPlusIcon(filter, context)) {
                PlusIcon()
            }
        }
        if (shouldShowSelection(filter, context)) {
            val appColors = AppTheme.colors
            // RoundedCornerShape(50) rounds each corner by 50 percent, so the thin border forms a
            // full pill at whatever height the row takes.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .border(
                        width = (0.5).dp,
                        color = appColors.primary.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(50)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight gives the label all the width the reset button leaves, and the single
                // line with an ellipsis keeps a long label from pushing the button out of the row.
                Text(
                    text = filter.label(context),
                    modifier = Modifier.weight(1f).padding(12.dp),
                    style = AppTheme.typography.body.withAlpha(0.6f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                if (filter.canDislike()) {
                    // Round button that resets the current selection of this filter
                    Icon(
                        painterResource(R.drawable.ic_jr3_dislike),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 6.dp).size(32.dp)
                            .clip(CircleShape)
                            .clickable {
                                // Clip comes before clickable so the ripple stays circular, and
                                // the 6dp padding after it shrinks the tinted circle to 20dp
                                // inside a 32dp touch target. This inner clickable takes the tap,
                                // so the Column's FilterClicked does not also fire.
                                handleEvent(FilterViewModel.Event.ResetFilterClicked(filter))
                            }.padding(6.dp)
                            .background(appColors.primary.copy(alpha = 0.24f), CircleShape),
                        tint = appColors.textPrimary
                    )
                }
            }
        }
    }
}

@Composable
private fun PlusIcon() {
    val appColors = AppTheme.colors

    // A dark theme tints the plus icon with the brand colour at 40 percent alpha; any other theme
    // uses the neutral foreground at 60 percent.
    val filterColor = when {
        appColors.isDark -> {
            appColors.brand.copy(alpha = 0.4f)
        }
        else -> {
            appColors.neutral.foreground.copy(alpha = 0.6f)
        }
    }
    Icon(
        painterResource(R.drawable.ic_jr3_plus),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = filterColor
    )
}
