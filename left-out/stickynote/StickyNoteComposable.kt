/*
 * Draws one full-width row with a single-line title, a single-line caption and an optional
 * trailing icon, plus a divider across its bottom. The caller owns every value and gets taps back
 * through two callbacks: one for the row and one for the icon. Only the row's tap depends on
 * isEnabled.
 */
package stickynote

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import app.conversation.header.BottomDivider
import com.melvelor.R
import com.melvelor.icon.MelvelorIcon

/**
 * Holds no state of its own, so the row only changes when the caller recomposes it with new
 * arguments.
 */
@Composable
fun StickyNoteComposable(
    title: String,
    subtitle: String,
    isEnabled: Boolean,
    icon: MelvelorIcon?,
    onClicked: () -> Unit,
    onIconClicked: () -> Unit,
) {
    // A Box lets the divider overlay the bottom edge of the row instead of taking its own space.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier order matters here: the background comes before clickable so the ripple draws
        // over it, and padding comes after clickable so the padded area still counts as part of
        // the tap target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background)
                .clickable(onClick = onClicked, enabled = isEnabled)
                .padding(start = 16.dp, end = 12.dp, top = 4.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the column whatever width the icon leaves over, so long text is cut
            // short before it reaches the icon rather than pushing the icon out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Limiting each text to one ellipsized line keeps the row height the same whatever
                // the string lengths are.
                Text(
                    text = title,
                    color = AppTheme.colors.content.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.title,
                )
                // No color is set here, so the subtitle uses the default content color rather than
                // the title's.
                Text(
                    text = subtitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.caption,
                )
            }
            // Without an icon, the text column fills the whole row.
            if (icon != null) {
                // The clip comes before clickable so the ripple stays inside the rounded shape.
                // This clickable ignores isEnabled, so the icon can still be tapped while the row
                // is disabled.
                Icon(
                    painterResource(icon.resourceId),
                    null,
                    modifier = Modifier
                        .size(20.dp)
                        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.button_round_corner_radius)))
                        .clickable(onClick = onIconClicked),
                    tint = AppTheme.colors.content.primary,
                )
            }
        }
        // Aligned to the bottom of the Box so the divider sits under the row's padding.
        BottomDivider(modifier = Modifier.align(Alignment.BottomCenter))
    }
}
