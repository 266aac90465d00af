/*
 * A Compose top bar for a group chat info screen draws a row with a back chevron, a one-line
 * centered title, and either an edit pen or an empty spacer of the same width. An optional faint
 * divider is laid along the bottom of the enclosing box. The caller supplies the title, both
 * visibility flags, the click callbacks and one tint shared by both icons. The private Button
 * helper gives each icon the same fixed rounded square, so both ends of the row have equal width.
 */
package com.melvelor.messages.groups.info.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melvelor.R
import resources.dimenResource
import app.compose.theme.AppTheme

/**
 * Holds no state of its own; each click is passed straight to the matching callback.
 */
@Composable
fun GroupChatInfoToolbar(
    title: String,
    showDivider: Boolean,
    showEditButton: Boolean,
    onEditClick: () -> Unit,
    onCloseClick: () -> Unit,
    iconTint: Color
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Button(
                painter = painterResource(R.drawable.ic_jr3_chevron_left),
                tint = iconTint,
                onClick = { onCloseClick.invoke() }
            )

            // weight(1f) gives the title whatever width the two side items leave, and the extra
            // 64dp on each side keeps long titles further from the icons before they are cut to
            // one line with an ellipsis.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 64.dp),
                text = title,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = AppTheme.typography.title,
            )

            if (showEditButton) {
                Button(
                    painter = painterResource(R.drawable.ic_jr3_pen_empty),
                    tint = iconTint,
                    onClick = { onEditClick.invoke() }
                )
            } else {
                // Keeps the title centered when there is no edit button
                Spacer(
                    modifier = Modifier
                        .width(dimenResource(R.dimen.button_round_size))
                )
            }
        }

        // Aligned to the box bottom, the divider overlaps the row's 16dp bottom padding instead of
        // adding height; it is 0.5dp thick with its color's alpha set to 0.2.
        if (showDivider) {
            Divider(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                thickness = 0.5.dp,
                color = AppTheme.colors.divider.copy(alpha = 0.2f)
            )
        }
    }
}

@Composable
private fun Button(
    painter: Painter,
    tint: Color,
    onClick: () -> Unit
) {
    // clip comes before clickable, so the touch feedback is bounded by the rounded shape.
    val modifier = Modifier
        .size(size = dimenResource(R.dimen.button_round_size))
        .clip(RoundedCornerShape(dimenResource(R.dimen.button_round_corner_radius)))

    // The 4dp padding is applied after clickable, so it shrinks only the drawn icon while the
    // touch area stays the full button size.
    Icon(
        modifier = modifier
            .clickable { onClick.invoke() }
            .padding(4.dp),
        painter = painter,
        tint = tint,
        contentDescription = null
    )
}
