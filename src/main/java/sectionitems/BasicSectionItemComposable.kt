/*
 * Draws one profile-edit row: an optional icon, the title, the value pushed to the end at 60%
 * alpha, and a faint chevron.
 */
package sectionitems

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.utils.withAlpha
import com.melvelor.profile.edit.data.ProfileEditSection.SectionItem
import com.melvelor.profile.edit.logic.hasItemAction

@Composable
fun BasicSectionItemComposable(item: SectionItem.BasicSectionItem, onClick: () -> Unit) {
    // The row takes clicks only while item.hasItemAction is true; otherwise onClick is never
    // called.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = item.hasItemAction, onClick = onClick)
            .padding(horizontal = AppTheme.spacing.horizontal, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Without an icon, both the icon and its 8dp spacer are dropped, so the title starts at
        // the padding edge.
        if (item.icon != null) {
            MelvelorIconView(
                icon = item.icon,
                modifier = Modifier.size(28.dp),
                tint = AppTheme.colors.icon
            )
            Spacer(modifier = Modifier.width(8.dp))
        }

        Text(
            text = item.title,
            style = AppTheme.typography.title
        )

        Spacer(modifier = Modifier.width(8.dp))
        // The weighted spacer takes the width left over by the other children, pushing value and
        // chevron to the end; the fixed 8dp spacer keeps a gap when the title is long.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = item.value ?: "",
            style = AppTheme.typography.value.withAlpha(0.6f)
        )
        // The chevron is drawn whether or not the row is clickable, and its null description keeps
        // it out of accessibility services.
        Icon(
            painter = painterResource(id = R.drawable.ic_jr3_chevron_right),
            modifier = Modifier.size(22.dp),
            contentDescription = null,
            tint = AppTheme.colors.icon.copy(alpha = 0.3f)
        )
    }
}
