/*
 * Draws the title row above a filter, with a trailing slot at its right end. FilterHeader picks
 * what fills that slot from the filter's lock state. It then passes the row to one of two layouts,
 * chosen by isBigHeader(): a large row with only the title, or a smaller row that starts with the
 * filter's icon. Both layouts give the title weight(1f), so the trailing content sits at the far
 * right whatever the title's length.
 */
package com.melvelor.filter.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.utils.withAlpha
import com.melvelor.filter.data.FilterItem
import app.compose.theme.AppTheme

@Composable
fun FilterHeader(
    filter: FilterItem,
    rightSideContent: @Composable () -> Unit = {}
) {
    // A locked filter shows a padlock in place of its control; a tap offers the unlock.
    val trailing: @Composable () -> Unit = if (filter.isLocked) { { LockIcon() } } else rightSideContent
    // true picks the title-only layout with the heading style, false picks the icon-led layout
    // with the subheading style, and either one gets the same trailing content.
    when (filter.isBigHeader()) {
        true -> BigHeader(filter, trailing)
        false -> SmallHeader(filter, trailing)
    }
}

/**
 * The padlock has no content description, so screen readers skip it and the locked state is not
 * announced from this icon.
 */
@Composable
private fun LockIcon() = Icon(
    painter = painterResource(R.drawable.ic_jr3_padlock),
    contentDescription = null,
    modifier = Modifier.size(24.dp),
    tint = AppTheme.colors.foreground,
)

@Composable
private fun BigHeader(filter: FilterItem, rightSideContent: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the title all the width left after the trailing content is measured, so
        // a long title wraps instead of pushing that content off the row.
        Text(
            text = filter.getTitle(LocalContext.current),
            modifier = Modifier
                .weight(1f)
                .padding(top = 12.dp, bottom = 8.dp),
            style = AppTheme.typography.heading.withAlpha(0.7f),
        )
        rightSideContent()
    }
}

@Composable
fun SmallHeader(filter: FilterItem, rightSideContent: @Composable () -> Unit) {
    val context = LocalContext.current
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The leading icon comes from the filter itself and is 32dp, larger than the 24dp padlock;
        // like the padlock it is decorative, with no content description.
        Icon(
            painter = painterResource(filter.getIcon()),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = AppTheme.colors.foreground
        )
        Text(
            text = filter.getTitle(context),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            style = AppTheme.typography.subheading.withAlpha(0.8f)
        )
        rightSideContent()
    }
}
