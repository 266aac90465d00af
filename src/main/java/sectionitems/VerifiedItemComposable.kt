/*
 * Draws a profile-edit row with a verification badge and, when present, the item's title.
 */
package sectionitems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.VerificationBadge
import com.melvelor.profile.edit.data.ProfileEditSection.SectionItem

@Composable
fun VerifiedItemComposable(item: SectionItem.VerifiedItem) {
    // Arrangement.spacedBy puts 8dp only between children, so no gap follows the badge when the
    // title is skipped.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.horizontal, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The 28dp box matches the icon size in BasicSectionItemComposable, centering the 21dp
        // badge so it lines up with those icons.
        Box(modifier = Modifier.size(28.dp), contentAlignment = Alignment.Center) {
            VerificationBadge(21.dp)
        }

        // A null, empty or whitespace-only title is not drawn.
        if (!item.title.isNullOrBlank()) {
            Text(
                text = item.title,
                style = AppTheme.typography.title
            )
        }
    }
}
