/*
 * Shows a prompt section item as a rounded, outlined row. On the left is a text column with an
 * optional small prompt label, then either the value or a faded placeholder. On the right is an
 * icon. The icon is a chevron when a value exists and a plus when it does not, so the row signals
 * edit versus add. Taps reach onClick only when hasItemAction is true.
 */
package sectionitems

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.Icon
import com.melvelor.compose.utils.withAlpha
import com.melvelor.profile.edit.data.ProfileEditSection
import com.melvelor.profile.edit.logic.hasItemAction
import app.compose.theme.AppTheme

@Composable
fun PromptSectionItemComposable(item: ProfileEditSection.SectionItem.PromptSectionItem, onClick: () -> Unit) {
    // The shared shape keeps the clip, ripple and border on the same rounded outline.
    val shape = RoundedCornerShape(12.dp)
    // The minimum height is 48dp, and vertical centering keeps the icon in the middle when the
    // text column wraps to several lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.medium)
            .heightIn(min = 48.dp)
            .clip(shape)
            .clickable(
                enabled = item.hasItemAction,
                onClick = onClick
            )
            .border(1.dp, AppTheme.colors.outline.copy(alpha = 0.1f), shape),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the icon and spacer, so long
        // text wraps instead of pushing the icon out.
        Column(
            Modifier
                .weight(1f)
                .padding(horizontal = 12.dp, vertical = 8.dp)
        ) {
            // The prompt label is drawn small at 70% alpha and is skipped when null or blank.
            if (!item.prompt.isNullOrBlank()) {
                Text(
                    item.prompt.orEmpty(),
                    style = AppTheme.typography.bodySmall.withAlpha(0.7f))
            }
            // The value takes priority over the placeholder. If both are blank, the column shows
            // only the prompt, or nothing.
            if (!item.value.isNullOrBlank()) {
                Text(
                    item.value.orEmpty(),
                    style = AppTheme.typography.bodyLarge
                )
            } else if (!item.placeholder.isNullOrBlank()) {
                Text(
                    item.placeholder.orEmpty(),
                    style = AppTheme.typography.bodyLarge.withAlpha(0.6f)
                )
            }
        }
        // This uses the same blank test as the value branch above, so icon and text agree. A value
        // of "Hi" gives the chevron tinted at 30% alpha, while a null or "  " value gives the plus
        // at full onSurface tint.
        val isEdit = !item.value.isNullOrBlank()
        // A null contentDescription leaves the icon unlabelled for accessibility services.
        Icon(
            drawableRes = if (isEdit) R.drawable.ic_jr3_chevron_right else R.drawable.ic_jr3_plus,
            contentDescription = null,
            modifier = Modifier
                .padding(12.dp)
                .size(24.dp),
            tint = if (isEdit) AppTheme.colors.onSurface.copy(alpha = 0.3f) else AppTheme.colors.onSurface
        )
        // Adds 12dp after the icon's own 12dp padding, giving 24dp between the icon and the right
        // border.
        Spacer(Modifier.width(12.dp))
    }
}
