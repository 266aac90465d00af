/*
 * Draws a pending-requests section: a header row, then one row for the latest request. The header
 * shows a one-line title, an optional faded subtitle and an optional tappable "see all" label. The
 * caller's modifier applies only to the outer column, and the header always gets its own fixed
 * padding.
 */
package messages.pendingrequests

import app.compose.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melvelor.compose.utils.ItemContent

@Composable
internal fun LatestPendingRequestComposable(
    header: String,
    subtitle: String?,
    seeAllLabel: String?,
    onSeeAllClicked: () -> Unit,
    latestPendingRequestItem: LatestPendingRequestItem,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // End padding is 12dp rather than 16dp because the see-all label adds 4dp of its own
        // padding, so its text ends 16dp from the edge, matching the start.
        RequestsHeader(
            header = header,
            subtitle = subtitle,
            seeAllLabel = seeAllLabel,
            onSeeAllClicked = onSeeAllClicked,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 12.dp, bottom = 4.dp)
        )

        ItemContent(latestPendingRequestItem) {
            LatestPendingRequestRow(it)
        }
    }
}

@Composable
private fun RequestsHeader(
    header: String,
    subtitle: String?,
    seeAllLabel: String?,
    onSeeAllClicked: () -> Unit,
    modifier: Modifier
) {
    // SpaceBetween keeps the title group at the start and pushes the see-all label to the end.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weighted children in a Row are measured after unweighted ones. The see-all label
        // therefore gets its full width first, and the title group shrinks into what is left. fill
        // = false stops it growing past its content.
        Row(
            modifier = Modifier.weight(1f, fill = false),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The header is weighted within the inner row, so the subtitle is measured first. When
            // space runs short, the header is the part that gets an ellipsis.
            Text(
                text = header,
                modifier = Modifier.weight(1f, fill = false),
                style = AppTheme.typography.bodySemiBold(),
                color = AppTheme.colors.text(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The spacer is added only with a subtitle, so a lone header has no trailing gap.
            if (subtitle != null) {
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = subtitle,
                    style = AppTheme.typography.body2Regular(),
                    color = AppTheme.colors.text().copy(alpha = 0.5f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        if (seeAllLabel != null) {
            Row {
                // This spacer keeps at least 16dp between the title group and the label, even when
                // the title fills its share.
                Spacer(modifier = Modifier.width(16.dp))
                // clip comes before clickable so the press ripple stays inside the rounded shape.
                // padding comes last, so the 4dp lies inside the touch area and enlarges it.
                Text(
                    text = seeAllLabel,
                    style = AppTheme.typography.body2SemiBold(),
                    color = AppTheme.colors.primary(),
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(onClick = onSeeAllClicked)
                        .background(Color.Transparent)
                        .padding(4.dp)
                )
            }
        }
    }
}
