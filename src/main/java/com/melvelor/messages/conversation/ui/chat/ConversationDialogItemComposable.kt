/*
 * Turns a dialog and its facet into a headline plus a column of tappable option cards. The public
 * overload reads the dialog title and the facet's options and reduces each option and its metadata
 * to a ConversationDialogItemButton. It then hands that plain list to the private overload, which
 * only lays the cards out and has no knowledge of PrinoZa. Clicks flow back through each button's
 * onClick to the caller's onOptionClick.
 */
package com.melvelor.messages.conversation.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.utils.colorOrDefault
import com.melvelor.data.PrinoZa
import com.melvelor.data.facet.ConversationDialogFacet
import com.melvelor.icon.MelvelorIcons
import app.compose.theme.AppTheme

/**
 * Renders the dialog title and up to the first two options as clickable buttons.
 * With no options only the title is shown.
 */
@Composable
internal fun ConversationDialogItemComposable(
    dialog: PrinoZa,
    conversationDialogFacet: ConversationDialogFacet,
    onOptionClick: ((PrinoZa.PrinoZaOption) -> Unit)?,
) {
    // A null title becomes an empty string, so the headline Text still renders, with no text.
    val title = dialog.title ?: ""
    // take(2) drops every option past the second, so five options give two buttons and a single
    // option gives one.
    val items =
        conversationDialogFacet.data.options.take(2).map { optionWithMetadata ->
            ConversationDialogItemButton(
                title = optionWithMetadata.option.caption.orEmpty(),
                subtitle = optionWithMetadata.metadata.subtitle,
                icon = optionWithMetadata.option.prefixIcon ?: MelvelorIcons.unknown.filled,
                iconBackgroundColor = optionWithMetadata.metadata.color.colorOrDefault(AppTheme.colors.primary),
                onClick = { onOptionClick?.invoke(optionWithMetadata.option) },
            )
        }
    // Overload resolution picks the private version here because the argument types are String and
    // List.
    ConversationDialogItemComposable(title, items)
}

@Composable
private fun ConversationDialogItemComposable(
    title: String,
    items: List<ConversationDialogItemButton>,
) {
    // The Column's own align(Center) overrides this Box's TopStart alignment for the Column.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The same shape is used for clip and for background, so the click ripple and the
            // surface fill share identical rounded corners.
            val shape = RoundedCornerShape(16.dp)

            // The 10dp bottom padding adds to the Column's 10dp spacing, giving 20dp above the
            // first button instead of 10dp.
            Text(
                text = title,
                style = AppTheme.typography.headline,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
            )

            // Each button is still clickable when onOptionClick is null; the tap then does
            // nothing. Clip comes before clickable so the ripple stays inside the rounded corners.
            // Padding comes after clickable, so the whole padded card responds to taps.
            items.forEach { button ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(shape)
                        .background(AppTheme.colors.surface, shape)
                        .clickable(onClick = button.onClick)
                        .padding(horizontal = 12.dp, vertical = 16.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The 48dp circle minus 8dp padding on each side leaves a 32dp area for
                        // the glyph.
                        MelvelorIconView(
                            icon = button.icon,
                            modifier = Modifier
                                .size(48.dp)
                                .background(button.iconBackgroundColor, CircleShape)
                                .padding(8.dp),
                            tint = AppTheme.colors.onAccent,
                        )
                        Spacer(
                            modifier = Modifier.width(16.dp),
                        )
                        // fillMaxWidth makes the text column take all the width left after the
                        // 48dp icon and the 16dp spacer.
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text(
                                text = button.title,
                                style = AppTheme.typography.title,
                            )
                            Spacer(
                                modifier = Modifier.height(4.dp),
                            )
                            Text(
                                text = button.subtitle,
                                style = AppTheme.typography.body,
                            )
                        }
                    }
                }
            }
        }
    }
}
