/*
 * Renders the mute preference row: an icon, the mute title, and a Toggle at the end. The
 * composable holds no state of its own. The checked value comes from the caller, and toggle
 * changes are only forwarded through onCheckedChange. The row therefore shows a new value only
 * after the caller recomposes it with that value.
 */
package com.melvelor.messages.groups.info.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.components.Toggle
import com.melvelor.messages.groups.UserGroupLabels

@Composable
fun GroupChatMuteButton(
    labels: UserGroupLabels,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AppTheme.getColors()
    val textColor = colors.foreground()

    // The caller's modifier is chained after the built-in 16dp/12dp padding, so anything it adds,
    // such as extra padding or a click handler, applies to the area inside that padding.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // While checked is true the unmute drawable is shown, otherwise the mute drawable; the
        // circle uses a fainter 7% tint of the foreground color.
        Icon(
            painter = painterResource(if (checked) R.drawable.ic_jr3_unmute else R.drawable.ic_jr3_mute),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .background(
                    color = textColor.copy(alpha = 0.07f),
                    shape = CircleShape
                )
                .padding(8.dp),
            tint = textColor,
        )

        // The weighted column fills the space between the icon and the Toggle, which keeps the
        // Toggle against the end edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = labels.preferenceMuteTitle,
                style = AppTheme.getTypography().body(),
            )
        }

        // The Toggle gets the caller's value and callback unchanged, so a tap is only reported
        // upward.
        Toggle(checked, onCheckedChange)
    }
}
