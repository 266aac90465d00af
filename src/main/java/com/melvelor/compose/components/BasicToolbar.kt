/*
 * Builds a one-row toolbar by stacking three children in one Box: a back button at the start, a
 * centred title, and an optional menu icon at the end. All three are tinted with AppTheme's
 * primary content color. Clicks go straight to the caller's lambdas, and onMenuClick can only fire
 * when showMenu is true, because the menu icon is composed only then.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.utils.withClickAction

@Composable
fun BasicToolbar(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    onMenuClick: () -> Unit = {},
    showMenu: Boolean = false,
    backgroundColor: Color = Color.Transparent
) {
    Box(modifier) {
        val iconResource = R.drawable.ic_jr3_chevron_left
        // backgroundColor is the back button's background; with the default, that is
        // Color.Transparent.
        CloseButton(
            modifier = Modifier.align(Alignment.CenterStart),
            tint = AppTheme.colors.contentPrimary,
            backgroundColor = backgroundColor,
            icon = iconResource,
            onClick = onBackClick
        )
        // The 48.dp horizontal padding keeps the centred title clear of the start and end icons,
        // and with maxLines 1 and ellipsis overflow a long title is cut short instead of running
        // under them.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 48.dp),
            color = AppTheme.colors.contentPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.toolbarTitle
        )
        if (showMenu) {
            // Because clip comes before withClickAction, anything that modifier draws stays inside
            // the 32.dp circle.
            Icon(
                painter = painterResource(R.drawable.ic_jr3_menu),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(32.dp)
                    .clip(CircleShape)
                    .withClickAction(onClick = onMenuClick),
                tint = AppTheme.colors.contentPrimary
            )
        }
    }
}
