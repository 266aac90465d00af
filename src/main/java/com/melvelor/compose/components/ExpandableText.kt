/*
 * Shows text cut off at a line limit that the user can tap to expand or collapse. Each text layout
 * reports whether the collapsed text overflows, which decides whether the column is clickable and
 * whether the optional content slot is shown.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melvelor.compose.utils.animateContentSizeWhenNotInspected

@Composable
fun ExpandableText(
    text: String,
    style: TextStyle,
    maxLines: Int,
    modifier: Modifier = Modifier,
    expandable: Boolean = false,
    content: (@Composable BoxScope.(Boolean) -> Unit)? = null,
) {
    val isPreview = LocalInspectionMode.current

    // Starts true in inspection mode, so previews show the content slot before any layout result
    // arrives; elsewhere it stays false until a layout reports overflow.
    var isExpandable by remember { mutableStateOf(isPreview) }
    // Set only once from expandable, because remember has no key, so later changes to that
    // argument do not change the state.
    var isExpanded by remember { mutableStateOf(expandable) }

    val interactionSource = remember { MutableInteractionSource() }
    val onClick = remember<() -> Unit> { { isExpanded = !isExpanded } }
    // The text can be toggled once it is expanded or its collapsed layout overflows.
    val onTextLayout = remember<(TextLayoutResult) -> Unit> {
        { result -> isExpandable = isExpanded || result.hasVisualOverflow }
    }
    // With indication null, a tap anywhere on the column toggles the state without a ripple, and
    // only while isExpandable is true.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isExpandable,
                onClick = onClick,
            ),
    ) {
        // When expanded, maxLines becomes Integer.MAX_VALUE, which lifts the limit; the height
        // change is animated by animateContentSizeWhenNotInspected.
        Text(
            modifier = Modifier.fillMaxWidth()
                .animateContentSizeWhenNotInspected(),
            text = text,
            style = style,
            maxLines = (if (isExpanded) Integer.MAX_VALUE else maxLines),
            overflow = TextOverflow.Ellipsis,
            onTextLayout = onTextLayout,
        )
        if (isExpandable && content != null) {
            // This clickable keeps its default indication, clipped to the 8dp rounded shape, so
            // tapping the slot shows a ripple and also toggles the state.
            Box(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { isExpanded = !isExpanded },
                contentAlignment = Alignment.TopStart,
            ) {
                // The slot gets the current flag, so it can show a label that matches the state.
                content(isExpanded)
            }
        }
    }

}
