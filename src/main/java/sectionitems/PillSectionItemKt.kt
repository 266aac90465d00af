/*
 * Shows a pills section item as a wrapping row of pills inside a rounded, outlined, optionally
 * clickable area. Each entry in item.items becomes one Pill, built from its optional icon resource
 * and its title. A faded placeholder text is added to the same flow when isPlaceholderOnly holds.
 * The container's click is gated by hasItemAction, and the same onClick is also handed to every
 * pill.
 */
package sectionitems

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.Pill
import com.melvelor.compose.utils.withAlpha
import com.melvelor.profile.edit.data.ProfileEditSection
import com.melvelor.profile.edit.logic.hasItemAction
import com.melvelor.profile.edit.logic.isPlaceholderOnly
import app.compose.theme.AppTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PillSectionItemComposable(item: ProfileEditSection.SectionItem.PillsSectionItem, onClick: () -> Unit) {
    // This shape is reused by clip and border, so the ripple and outline share the 12dp corners.
    val shape = RoundedCornerShape(12.dp)
    // The modifier chain carries two paddings. The first insets the whole control from the screen
    // edges. The trailing padding(12.dp) comes after border, so it spaces the pills inside the
    // outline. FlowRow wraps pills onto new lines with 8dp gaps both across and down.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.medium)
            .heightIn(min = 58.dp)
            .clip(shape)
            .clickable(
                enabled = item.hasItemAction,
                onClick = onClick
            )
            .border(1.dp, AppTheme.colors.outline.copy(alpha = 0.1f), shape)
            .padding(12.dp)
    ) {
        // Pills are emitted in list order. An item with a null icon passes a null iconRes.
        item.items.forEach {
            // Every pill is given the same onClick as the whole item.
            Pill(
                iconRes = it.icon?.resourceId,
                text = it.title,
                onClick = onClick
            )
        }
        // The placeholder is laid out as one more flow child after any pills, at 60% alpha. It is
        // omitted whenever isPlaceholderOnly is false.
        if (item.isPlaceholderOnly) {
            Text(
                item.placeholder.orEmpty(),
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                style = AppTheme.typography.bodyLarge.withAlpha(0.6f)
            )
        }
    }
}
