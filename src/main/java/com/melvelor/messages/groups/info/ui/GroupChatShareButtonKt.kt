/*
 * Draws a tappable share row: a circular share icon, a title and body taken from the labels, and a
 * trailing chevron. A tap anywhere on the row calls onClick.
 */
package com.melvelor.messages.groups.info.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import com.melvelor.compose.utils.withAlpha
import com.melvelor.messages.groups.UserGroupLabels

@Composable
internal fun GroupChatShareButton(
    labels: UserGroupLabels,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AppTheme.colors
    val typography = AppTheme.typography

    // Because clickable comes first, the tap target and its indication cover the 16dp and 12dp
    // padding. The caller's modifier is chained after the padding, so a caller's background, for
    // example, would fill only the inner area.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null content description, screen readers skip the icon, and the two texts carry
        // the meaning. The circle is 40dp, and the 8dp padding applied after the background leaves
        // 40 − 2×8 = 24dp for the glyph itself.
        Icon(
            painter = painterResource(R.drawable.ic_jr3_share_android),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .background(
                    color = colors.onSurface.copy(alpha = 0.07f),
                    shape = CircleShape,
                )
                .padding(8.dp),
            tint = colors.onSurface,
        )

        // weight(1f) gives this column all the width left after the icon and chevron, which pushes
        // the chevron to the row's end edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = labels.shareLinkCardTitle,
                style = typography.titleMedium,
            )
            Text(
                text = labels.shareLinkCardBody,
                style = typography.bodyMedium.withAlpha(0.6f),
            )
        }

        renderGroupInfoCardChevron()
    }
}
