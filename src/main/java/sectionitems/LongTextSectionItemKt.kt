/*
 * Shows a long-text section item as a full-width, rounded, outlined box. The box displays the
 * item's value, or a faded placeholder when the value is blank. Taps reach the caller's onClick
 * only when hasItemAction is true for the item.
 */
package sectionitems

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.melvelor.compose.utils.withAlpha
import com.melvelor.profile.edit.data.ProfileEditSection
import com.melvelor.profile.edit.logic.hasItemAction
import app.compose.theme.AppTheme

@Composable
fun LongTextSectionItemComposable(item: ProfileEditSection.SectionItem.LongTextSectionItem, onClick: () -> Unit) {
    // One shape is shared by clip and border, so the press ripple and the outline follow the same
    // 12dp corners.
    val shape = RoundedCornerShape(12.dp)
    // Modifier order matters here. The outer horizontal padding sits outside the clipped,
    // clickable and bordered area. Clipping before clickable cuts the press indication to the
    // rounded shape. heightIn keeps the box at least 58dp tall even when it holds no text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.medium)
            .heightIn(min = 58.dp)
            .clip(shape)
            .clickable(
                enabled = item.hasItemAction,
                onClick = onClick
            )
            .border(1.dp, AppTheme.colors.outline.copy(alpha = 0.1f), shape),
        contentAlignment = Alignment.TopStart
    ) {
        // There is no else branch. If both value and placeholder are null or blank, the box draws
        // only its border and keeps its minimum height.
        when {
            // isNullOrBlank sends whitespace-only values to the placeholder branch; for example, a
            // value of "  " shows the placeholder instead.
            !item.value.isNullOrBlank() -> {
                Text(
                    item.value.orEmpty(),
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    style = AppTheme.typography.bodyLarge
                )
            }
            // The placeholder uses the same text style at 60% alpha, so it reads as a hint rather
            // than entered text.
            !item.placeholder.isNullOrBlank() -> {
                Text(
                    item.placeholder.orEmpty(),
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    style = AppTheme.typography.bodyLarge.withAlpha(0.6f))
            }
        }
    }
}
