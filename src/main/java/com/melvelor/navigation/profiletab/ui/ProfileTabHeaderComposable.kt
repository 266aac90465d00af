/*
 * Draws the profile tab's header row: a circular 72dp avatar with an optional verification badge,
 * a title with an optional secondary body line, and a trailing chevron. It keeps no state; the
 * caller supplies all content and the click handler, and the row is wrapped in MelvelorTheme.
 */
package com.melvelor.navigation.profiletab.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.VerificationBadge
import com.melvelor.compose.components.Icon as MelvelorIcon
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.ImageAssets
import app.compose.theme.AppTheme

@Composable
fun ProfileTabHeaderComposable(
    image: ImageAssets,
    title: String,
    body: String,
    showVerificationBadge: Boolean,
    onProfileClick: () -> Unit
) = MelvelorTheme {
    // Clickable comes before padding, so the horizontal padding is also tappable; vertical padding
    // is zero, so the 72dp avatar sets the row height.
    Row(modifier = Modifier
        .clickable(onClick = onProfileClick)
        .padding(
            vertical = 0.dp,
            horizontal = AppTheme.spacing.spacing_600
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // BottomEnd alignment stacks the badge over the avatar's lower-right corner instead of
        // beside it.
        Box(contentAlignment = Alignment.BottomEnd) {
            imageAssetsComposable(
                image,
                modifier = Modifier
                    .size(72.dp)
                    .clip(CircleShape)
            )
            // The 2dp bottom padding lifts the 22dp badge slightly off the avatar's bottom edge.
            if (showVerificationBadge) VerificationBadge(size = 22.dp, modifier = Modifier.padding(bottom = 2.dp))
        }
        // weight(1f) gives the text all width left after the avatar and chevron, pinning the
        // chevron to the right edge.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = AppTheme.typography.typography_i2
            )
            // A blank or whitespace-only body is skipped, so the title stands alone with no empty
            // line below it.
            if (body.isNotBlank()) {
                Text(
                    text = body,
                    style = AppTheme.typography.typography_t3,
                    color = AppTheme.colors.colors_text_2
                )
            }
        }
        // Decorative chevron with no content description, kept faint by icon_1 at 30% alpha.
        MelvelorIcon(
            drawableRes = R.drawable.ic_jr3_chevron_right,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = AppTheme.colors.icon_1.copy(alpha = 0.3f)
        )
    }
}
