/*
 * Renders a tappable row for leaving the group: a tinted exit icon in a circle, followed by a
 * one-line label taken from the state's labels. Clicking only sends LeaveGroupClicked through
 * handleEvent; whoever handles the event decides what leaving involves. The row reads nothing from
 * the state except its labels.
 */
package com.melvelor.messages.groups.info.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.messages.groups.info.GroupChatInfoEvent
import com.melvelor.messages.groups.info.GroupChatInfoState

@Composable
fun GroupChatLeaveButton(state: GroupChatInfoState.Info, handleEvent: (GroupChatInfoEvent) -> Unit) {
    val colors = AppTheme.getColors()
    val textColor = colors.destructive()

    // clickable is applied before padding, so the padded area around the icon and text also
    // responds to taps.
    Row(
        modifier = Modifier
            .clickable { handleEvent(GroupChatInfoEvent.InfoEvent.LeaveGroupClicked) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The background is drawn before the inner padding, giving a 40dp circle at 12% of the
        // destructive color with the glyph inset 8dp inside it; the label carries the meaning, so
        // the icon has no description.
        Icon(
            painter = painterResource(R.drawable.ic_jr3_exit_group),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .background(
                    color = textColor.copy(alpha = 0.12f),
                    shape = CircleShape
                )
                .padding(8.dp),
            tint = textColor
        )
        // weight(1f) lets the label take the width left after the icon, and long labels are cut to
        // one line with an ellipsis.
        Text(
            text = state.labels.leaveGroupButton,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
            color = textColor,
            style = AppTheme.getTypography().body(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
