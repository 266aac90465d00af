/*
 * Renders a communities tab section header: an optional faded subtitle line, then a title row with
 * an optional accent icon, an ellipsized title and a clickable caption followed by trailing
 * content. CommunitiesTabHeader feeds a Header list item into that content composable with
 * horizontal padding of cornerRadius. It routes clicks to handleHeaderAction, which sends
 * HeaderActionClicked only when the header carries an action.
 */
package com.melvelor.communities.tab.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.communities.tab.ui.CommunitiesTabDimens.cornerRadius
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.utils.withAlpha
import com.melvelor.icon.MelvelorIcon

@Composable
fun CommunitiesTabHeaderContent(
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    icon: MelvelorIcon? = null,
    title: String? = null,
    caption: String? = null,
    content: @Composable (() -> Unit) = {},
    onClick: () -> Unit = {},
) {
    // The caller's modifier is chained after fillMaxWidth, so any padding passed in is applied
    // inside the full-width bounds.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
    ) {

        // Null, empty or whitespace-only subtitles are skipped rather than drawn as an empty line.
        if (!subtitle.isNullOrBlank()) {
            Text(
                text = subtitle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = AppTheme.typography.caption.withAlpha(0.5f)
            )
        }

        // Without a non-blank title the whole row is left out, including any icon, caption and
        // trailing content that were supplied.
        if (!title.isNullOrBlank()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (icon != null) {
                    MelvelorIconView(
                        icon,
                        modifier = Modifier.size(28.dp),
                        tint = AppTheme.colors.accent
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                }
                // weight(1f) gives the title the remaining width so that it ellipsizes first and
                // the caption and content stay visible at the end of the row.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTheme.typography.headline
                )
                // Action caption and trailing content form the clickable part of the title row
                Row(
                    modifier = Modifier.clickable {
                        onClick()
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Unlike title and subtitle, caption is only checked for null, so an empty
                    // caption string still produces a Text.
                    if (caption != null) {
                        Text(
                            text = caption,
                            color = AppTheme.colors.accent,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = AppTheme.typography.link
                        )
                    }
                    content()
                }
            }
        }
    }
}

@Composable
fun CommunitiesTabHeader(
    header: CommunitiesTabListItem.Header,
    handleEvent: (CommunitiesTabViewModel.Event) -> Unit
) {
    CommunitiesTabHeaderContent(
        modifier = Modifier.padding(horizontal = cornerRadius),
        subtitle = header.subtitle,
        icon = header.icon,
        title = header.title,
        caption = header.action?.caption,
        onClick = { handleHeaderAction(header, handleEvent) }
    )
}

/**
 * A click on a header with no action sends no event.
 */
private fun handleHeaderAction(
    header: CommunitiesTabListItem.Header,
    handleEvent: (CommunitiesTabViewModel.Event) -> Unit
) {
    header.action?.let { handleEvent(CommunitiesTabViewModel.Event.HeaderActionClicked(it)) }
}
